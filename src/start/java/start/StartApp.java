/*
 * Single Robolectric test that installs AndroidKeyStoreStandIn and TfaServerStandIn and, when a
 * sign transaction is named, SignServerStandIn and a card. It then launches the app and follows
 * the activities of its own package that the app starts. System properties choose the entry intent
 * and the optional scan, login, push and registration steps, which run in that order on the
 * current top activity. Finally it prints the visible texts of the screen and of any showing
 * dialog and renders the decor view to a PNG. Each launch replaces lastController, and the
 * registration walk uses the latest one.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubs.camera.CameraStandIn;
import stubs.card.CardIsoDepShadow;
import stubs.card.IdentityCardStandIn;
import stubs.keystore.AndroidKeyStoreStandIn;
import stubs.signserver.SignServerStandIn;
import stubs.tfa.TfaServerStandIn;

/**
 * The host's part (Robolectric stands in for the device): starts the app as a person does, from the
 * manifest's launcher activity or from an app link (-Dstart.link=URI), follows the screens it opens
 * (-Dstart.scan=TEXT: then scans, from Home, a QR code made from TEXT),
 * (-Dstart.login=METI_ID: then turns two-factor sign-in on as that account; -Dstart.push=true: logged in, a
 * sign-in elsewhere arrives by push and is approved, then a new push token comes: see TwoFactorWalk),
 * prints the texts on the screen and writes a PNG of it (-Dstart.png, default target/start.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp", shadows = CardIsoDepShadow.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Installed before anything launches, so the app's key-store calls reach it from the first
        // screen on.
        AndroidKeyStoreStandIn.install();
        // The two-factor API server's stand-in; it sets tfa.api.base.url before the app's component builds it.
        TfaServerStandIn tfaServer = TfaServerStandIn.start();
        Context context = ApplicationProvider.getApplicationContext();
        // An empty link means the launcher intent. Otherwise a VIEW intent limited to this package
        // is built, so only the app's own activities can resolve it.
        String link = System.getProperty("start.link", "");
        Intent intent = link.isEmpty()
                ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(context.getPackageName());
        // An app link naming a sign transaction: the sign server's stand-in holds it (it sets
        // sign.api.base.url), and the person holds the identity card's stand-in.
        String transaction = link.isEmpty() ? null : Uri.parse(link).getQueryParameter("sign_transaction_id");
        // A QR code scanned from Home (-Dstart.scan=TEXT, the camera's stand-in shows it) may name one too.
        String scan = System.getProperty("start.scan", "");
        // Only hierarchical URIs support getQueryParameter; an opaque one would throw. A
        // transaction named in the scan replaces one from the link, while plain scan text leaves
        // the link's transaction in place.
        if (!scan.isEmpty() && Uri.parse(scan).isHierarchical()) {
            transaction = Uri.parse(scan).getQueryParameter("sign_transaction_id");
        }
        // The sign server starts only for a transaction, and card is set only when it does, so a
        // non-null card also means signServer is non-null.
        SignServerStandIn signServer = transaction == null ? null : SignServerStandIn.start();
        IdentityCardStandIn card = null;
        if (signServer != null) {
            // Seeds the transaction with a document text, a client name and the four input-assist
            // fields it asks for.
            signServer.seed(transaction, "Contract for signing\nThe person agrees.", "Stand-in client", 3600,
                    "name", "address", "birthdate", "gender");
            card = RegistrationWalk.card();
            // Marks the tutorial and terms as seen, so routing does not divert to them before
            // registration.
            RegistrationWalk.seenTutorialAndTerms();
        }
        if (!scan.isEmpty()) {
            // One who scans from Home has been through its gates.
            TwoFactorWalk.pastTheGates(context);
        }
        String login = System.getProperty("start.login", "");
        boolean push = Boolean.getBoolean("start.push");
        if (!login.isEmpty() || push) {
            // Runs again when a scan and login or push are both given.
            TwoFactorWalk.pastTheGates(context);
        }
        if (push) {
            // Logged-in state is set before launch, so the first screen already reflects it.
            TwoFactorWalk.loggedIn(context, tfaServer);
        }
        Activity top = launch(context, intent);
        // Each screen the app starts on its own (start-up gates, app-link routing) is opened in turn.
        for (int depth = 0; depth < 6; depth++) {
            // getNextStartedActivity removes the intent as it returns it. The walk stops at an
            // intent with no component or one aimed at another package, since launch loads the
            // activity class by name, and it stops after six steps at most.
            Intent next = shadowOf(top).getNextStartedActivity();
            if (next == null || next.getComponent() == null
                    || !context.getPackageName().equals(next.getComponent().getPackageName())) {
                break;
            }
            // Each launched activity becomes the top whose started intents are read next.
            top = launch(context, next);
        }
        if (!scan.isEmpty()) {
            top = scan(context, top, scan);
        }
        if (!login.isEmpty()) {
            top = TwoFactorWalk.login(top, tfaServer, login);
        }
        if (push) {
            top = TwoFactorWalk.push(top, tfaServer);
        }
        // The walk runs only when routing ended on RegistrationActivity, matched by simple class
        // name.
        if (card != null && top.getClass().getSimpleName().equals("RegistrationActivity")) {
            // lastController is that activity's controller, which walk needs so it can deliver the
            // card tag as a new intent.
            RegistrationWalk.walk(lastController, card);
            // A null from signed means SignServerStandIn recorded nothing for this transaction.
            Object signed = signServer.signed(transaction) == null ? null : signServer.signed(transaction).get("personal_information");
            System.out.println("== sign server: " + transaction + (signed == null ? " not signed" : " signed, " + signed));
        }
        System.out.println("== screen: " + top.getClass().getName());
        View root = top.getWindow().getDecorView();
        printTexts(root);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("== dialog");
                printTexts(dialog.getWindow().getDecorView());
            }
        }
        // A relative path is resolved against the working directory.
        File png = new File(System.getProperty("start.png", "target/start.png"));
        writePng(root, png);
        System.out.println("== picture: " + png.getAbsolutePath());
        tfaServer.close();
        if (signServer != null) {
            signServer.close();
        }
    }

    /** The last activity launched, for delivering it new intents (a singleTop activity's NFC tag). */
    private static ActivityController<? extends Activity> lastController;

    private static Activity launch(Context context, Intent intent) throws Exception {
        // resolveActivity finds the manifest activity for the intent. When nothing matches it
        // returns null, and the next line throws NullPointerException.
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        lastController = Robolectric.buildActivity(type, intent);
        // setup takes the activity through create, start, post-create, resume and visible.
        Activity activity = lastController.setup().get();
        settle();
        return activity;
    }

    /**
     * The person taps Home's scan button, allows the camera and holds it to a code made from text (the
     * camera's stand-in); the reader's result goes back to Home, and the screen Home opens then is opened.
     */
    private static Activity scan(Context context, Activity home, String text) throws Exception {
        // CAMERA is granted before the tap, so the app's permission check passes without showing a
        // dialog.
        shadowOf((Application) context).grantPermissions(Manifest.permission.CAMERA);
        home.findViewById(home.getResources().getIdentifier("secondary_button", "id", context.getPackageName())).performClick();
        settle();
        // The reader request is the last intent Home started; any earlier ones are dropped.
        Intent request = lastStarted(home);
        Activity reader = launch(context, request);
        System.out.println("== camera shows: " + text);
        CameraStandIn.show((FragmentActivity) reader, text);
        // The reader's result code and intent go back to Home as the reply to that same request,
        // as if the reader had finished.
        shadowOf(home).receiveResult(request, shadowOf(reader).getResultCode(), shadowOf(reader).getResultIntent());
        settle();
        // null means Home started nothing for the scanned text, so Home stays on top.
        Intent next = lastStarted(home);
        return next == null ? home : launch(context, next);
    }

    private static Intent lastStarted(Activity activity) {
        Intent last = null;
        // Drains the queue, because each getNextStartedActivity call removes the intent it
        // returns.
        for (Intent next = shadowOf(activity).getNextStartedActivity(); next != null; next = shadowOf(activity).getNextStartedActivity()) {
            last = next;
        }
        return last;
    }

    /** Lets the main looper run what background work (network, card) posts back, for up to 3 s. */
    private static void settle() throws InterruptedException {
        // 30 rounds of idle plus 100 ms sleep, about 3 s of wall time, then one more idle for work
        // posted during the last sleep.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void printTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        for (String text : texts) {
            System.out.println(text);
        }
    }

    private static void collect(View view, List<String> texts) {
        // A view that is invisible or gone hides its whole subtree, so the recursion stops here.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    private static void writePng(View root, File file) throws Exception {
        // Minimum size 1×1, because a view that was never laid out has zero size and createBitmap
        // rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A white background keeps transparent areas from showing up as transparent in the PNG.
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        // getAbsoluteFile gives a relative path such as target/start.png a parent directory, and
        // mkdirs creates it if needed.
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
