/*
 * Helpers that drive the app's screens under Robolectric, looking views up by resource-id name.
 * find advances the clock and runs main-looper tasks until a view is shown and enabled, on the
 * screen or in a dialog. tap clicks what find returns. enter, holdCard and walk chain these taps
 * through a registration. card and seenTutorialAndTerms prepare the card and the stored state
 * before launch.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import androidx.test.core.app.ApplicationProvider;

import app.di.AppComponent2;
import app.prefs.AppStatusRepository;
import dagger.hilt.internal.GeneratedComponentManager;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import stubs.card.IdentityCardStandIn;

/**
 * The person's part of a card registration from an app link (the host's part, like StartApp): one who
 * has been through the app's tutorial and terms starts from the request's details, types the card's
 * PIN and password, holds the card to the phone and submits.
 */
public final class RegistrationWalk {
    /**
     * card() and enter both use these constants, so the codes typed always match the card's.
     */
    public static final String PIN = "1234";
    public static final String PASSWORD = "ABC123";

    private RegistrationWalk() {
    }

    /** The card the person holds: a PIN, a password and their input-assist data. */
    public static IdentityCardStandIn card() throws Exception {
        IdentityCardStandIn.install();
        // The last argument, '2', is Gender.FEMALE's code.
        return new IdentityCardStandIn(PIN, PASSWORD, "山田花子", "東京都千代田区霞が関一丁目2番3号", "19800102", '2');
    }

    /** The tutorial seen and the terms agreed to, as the app stores them. */
    public static void seenTutorialAndTerms() throws Exception {
        // The repository comes from the application's Hilt component, so the saved values go where
        // the app itself reads them.
        AppStatusRepository repository = ((AppComponent2) ((GeneratedComponentManager<?>)
                ApplicationProvider.getApplicationContext()).generatedComponent()).appStatusRepository.get();
        // runBlocking waits for each suspend save to finish, so both values are stored before any
        // activity starts.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> repository.saveOverviewVersion(20230701, continuation));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> repository.saveEulaVersion(20230701, continuation));
    }

    /**
     * Starts on the request's details screen. After submit it waits for button_complete, so a
     * registration that never completes fails in find after the 20 s wait.
     */
    public static void walk(ActivityController<? extends Activity> controller, IdentityCardStandIn card) throws Exception {
        enter(controller.get(), PIN, PASSWORD);
        holdCard(controller, card);
        tap(controller.get(), "button_submit");
        find(controller.get(), "button_complete");
    }

    /** From the request's details: types the PIN and then (unless null) the password. */
    public static void enter(Activity activity, String pin, String password) throws Exception {
        // The loop expects ids pin1 to pinN, each taking one character; for "1234" it fills pin1
        // to pin4.
        tap(activity, "button_start");
        for (int i = 0; i < pin.length(); i++) {
            ((TextView) find(activity, "pin" + (i + 1))).setText(pin.substring(i, i + 1));
        }
        tap(activity, "button_next");
        // A null password skips both the password field and the second button_next.
        if (password != null) {
            ((TextView) find(activity, "password")).setText(password);
            tap(activity, "button_next");
        }
    }

    /** On the card-scan screen: starts the scan and holds the card to the phone. */
    public static void holdCard(ActivityController<? extends Activity> controller, IdentityCardStandIn card) throws Exception {
        tap(controller.get(), "button_start_scan");
        // Waiting for status makes sure the scan screen is up before the tag intent arrives.
        find(controller.get(), "status");
        System.out.println("== card held to the phone");
        // The intent from holdTo goes to the running activity through newIntent rather than
        // starting a new one.
        controller.newIntent(card.holdTo(controller.get()));
    }

    /** Waits for the view named id (see find) and taps it. */
    public static void tap(Activity activity, String id) throws Exception {
        View view = find(activity, id);
        System.out.println("== tap " + id);
        view.performClick();
    }

    /** Waits up to 20 s for the view named id ("android:id/x" for the platform's) on the screen or a dialog. */
    public static View find(Activity activity, String id) throws Exception {
        // A name with a colon is fully qualified, so getIdentifier needs no type or package, e.g.
        // "android:id/button1". Otherwise the name is looked up as an id in the app's package. An
        // unknown name gives 0, which never matches, so find times out.
        int resId = id.contains(":") ? activity.getResources().getIdentifier(id, null, null)
                : activity.getResources().getIdentifier(id, "id", activity.getPackageName());
        // 200 rounds, each advancing the clock 100 ms and sleeping 100 ms, give 20 s of clock time
        // and at least as much wall time.
        for (int i = 0; i < 200; i++) {
            // The clock moves on (animations, delayed posts) and a bounded number of main-looper tasks
            // run per step: screens that keep posting frames never idle.
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            for (int task = 0; task < 500 && !shadowOf(Looper.getMainLooper()).isIdle(); task++) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            // The activity's own view is used first. Dialogs are searched only when it has none.
            View view = activity.getWindow().getDecorView().findViewById(resId);
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (view == null && dialog.isShowing()) {
                    view = dialog.getWindow().getDecorView().findViewById(resId);
                }
            }
            // A hidden or disabled match counts as absent and the wait goes on, e.g. a button
            // disabled until its input is valid.
            if (view != null && view.isShown() && view.isEnabled()) {
                return view;
            }
            // The real sleep gives background threads time to post their results before the next
            // round.
            Thread.sleep(100);
        }
        // On timeout, every visible text of the screen and its dialogs goes into the message,
        // which shows where the walk stopped.
        StringBuilder texts = new StringBuilder();
        texts(activity.getWindow().getDecorView(), texts);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            texts(dialog.getWindow().getDecorView(), texts.append(" | dialog:"));
        }
        throw new AssertionError("No " + id + " on the screen:" + texts);
    }

    private static void texts(View view, StringBuilder texts) {
        // isShown also requires every ancestor to be visible, so text hidden inside a hidden
        // container is skipped.
        if (view instanceof TextView && view.isShown()) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                texts(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
