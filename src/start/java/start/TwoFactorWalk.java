/*
 * Drives the app's two-factor sign-in and push approval from outside, under Robolectric, the way a
 * person would, and prints each step. pastTheGates and loggedIn prepare stored state through the
 * Hilt-built AppStatusRepository before any screen opens. login and push then act on a Home
 * activity that is already running and return it, so the calls chain in that order.
 * TfaServerStandIn holds the accounts and waiting sign-in requests the app talks to. settle gives
 * replies from other threads time to reach the main looper.
 */
package start;

import static org.robolectric.Shadows.shadowOf;
import static start.RegistrationWalk.find;
import static start.RegistrationWalk.tap;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.os.Bundle;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;
import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.google.firebase.messaging.RemoteMessage;

import java.lang.reflect.Method;
import java.util.List;

import app.di.AppComponent2;
import app.di.NoopListener;
import app.prefs.AppStatusRepository;
import dagger.hilt.internal.GeneratedComponentManager;
import jp.go.lorvevan.app.MainApplication;
import jp.go.lorvevan.app.fcm.FcmService;
import jp.go.lorvevan.app.work.FcmTokenRefreshWorker;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;

import stubs.push.PushTokenStandIn;
import stubs.tfa.TfaServerStandIn;

/**
 * The person's part of two-factor sign-in from Home (the host's part, like StartApp): -Dstart.login=METI_ID
 * turns two-factor sign-in on (the login page, played here, hands over that account's user info through the
 * page's IF bridge; the account is one the two-factor server's stand-in holds); -Dstart.push=true, logged in,
 * gets a sign-in from elsewhere as a push and approves it, then the push service issues a new token.
 */
final class TwoFactorWalk {
    /**
     * Reported to the login WebView's client as both the started and the finished page before the
     * bridge is called.
     */
    static final String LOGIN_PAGE = "https://portal.example/apprp/login";

    /**
     * Only static steps; no instances.
     */
    private TwoFactorWalk() {
    }

    /** Past the start-up gates: this version's data, the tutorial seen, the terms agreed, notifications allowed. */
    static void pastTheGates(Context context) throws Exception {
        AppStatusRepository repository = repository(context);
        // The repository's save methods are suspend functions. From Java, runBlocking hands each
        // lambda its continuation c as the last argument and waits for the save to finish before
        // the next step.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> repository.saveVersionCode(NoopListener.VERSION_CODE, c));
        RegistrationWalk.seenTutorialAndTerms();
        repository.setNotificationPermissionAsked();
        // Marks the permission question as asked and also grants the permission on the Robolectric
        // application, so the stored flag and the granted state agree.
        shadowOf((Application) context).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    private static AppStatusRepository repository(Context context) {
        // The application is the Hilt component holder. Its generated component is cast to
        // AppComponent2, and the repository comes from that component's provider.
        return ((AppComponent2) ((GeneratedComponentManager<?>) context).generatedComponent()).appStatusRepository.get();
    }

    /**
     * Logged in on this device as meti-1 (its app id is the push token), with the device's push token
     * from the push service's stand-in and WorkManager as the app configures it, run in step with the walk.
     */
    static void loggedIn(Context context, TfaServerStandIn server) throws Exception {
        PushTokenStandIn.install("token-1");
        // token-1 is meti-1's app id on the server, the device's push token and, below, the saved
        // current push id, so all three agree before any refresh.
        server.addRegisteredAccount("meti-1", "token-meti-1", "token-1");
        AppStatusRepository repository = repository(context);
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> repository.saveMetiId("meti-1", c));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> repository.saveAuthToken("token-meti-1", c));
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> repository.saveCurrentFirebaseId("token-1", c));
        MainApplication app = (MainApplication) context;
        // Swaps in the test WorkManager with the app's own configuration but a synchronous
        // executor, so enqueued work runs inside the walk. It must run after the app exists and
        // before anything enqueues work.
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
                new Configuration.Builder(app.getWorkManagerConfiguration()).setExecutor(new SynchronousExecutor()).build());
    }

    /** Turn on; the login page hands over the user info; skip biometrics if asked; complete; back to Home. */
    static Activity login(Activity home, TfaServerStandIn server, String metiId) throws Exception {
        // Adds metiId with the same auth token and account id that the JSON below hands over. For
        // example, meti-2 gives token-meti-2 and account-meti-2.
        server.addAccount(metiId, "token-" + metiId, "2", "account-" + metiId);
        // The phone has a fingerprint sensor: the login asks whether to use it (the person skips).
        Shadow.<ShadowBiometricManager>extract(home.getSystemService(BiometricManager.class)).setCanAuthenticate(true);
        System.out.println("== from " + home.getClass().getSimpleName());
        tap(home, "tfa_action_button");
        settle();
        // Home starts the login screen for a result. The recorded intent names its class, which is
        // loaded, built and set up by reflection.
        Intent request = shadowOf(home).getNextStartedActivityForResult().intent;
        Activity login = Robolectric.buildActivity(Class.forName(request.getComponent().getClassName())
                .asSubclass(Activity.class), request).setup().get();
        WebView webView = (WebView) find(login, "web_view");
        // Calling the client directly plays the page load, because no page content is actually
        // fetched here.
        shadowOf(webView).getWebViewClient().onPageStarted(webView, LOGIN_PAGE, null);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, LOGIN_PAGE);
        // The object the app registered under the JavaScript name IF.
        Object bridge = shadowOf(webView).getJavascriptInterface("IF");
        String userInfo = "{\"meti_id\":\"" + metiId + "\",\"account_id\":\"account-" + metiId
                + "\",\"auth_token\":\"token-" + metiId + "\"}";
        System.out.println("== login page hands over " + userInfo);
        // Every @JavascriptInterface method on the bridge gets the same JSON string. Each call
        // runs on its own thread, as page script calls arrive off the main thread, and is joined
        // before the next. An exception there ends only that thread, and join returns either way.
        for (Method method : bridge.getClass().getMethods()) {
            if (method.isAnnotationPresent(JavascriptInterface.class)) {
                Thread page = new Thread(() -> {
                    try {
                        method.invoke(bridge, userInfo);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                });
                page.start();
                page.join();
            }
        }
        // Skips the biometrics question that setCanAuthenticate(true) brings up, then completes,
        // which sets the login activity's result code.
        tap(login, "biometricsSkipButton");
        tap(login, "button_complete");
        settle();
        System.out.println("== login result: " + (shadowOf(login).getResultCode() == Activity.RESULT_OK ? "RESULT_OK" : "not OK")
                + ", the server holds app id " + server.registeredAppId(metiId) + " for " + metiId);
        // The separately built login activity's result is not passed to Home automatically, so its
        // code and intent are handed back against the original request. settle then lets Home
        // react.
        shadowOf(home).receiveResult(request, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        settle();
        return home;
    }

    /** A sign-in elsewhere waits; its push arrives; approve. Then a new push token is issued. */
    static Activity push(Activity home, TfaServerStandIn server) throws Exception {
        // The request is queued on the server before the push arrives, and the push's bundle is
        // empty. meti-1 is the account that loggedIn set up.
        server.queueSignInRequest("meti-1");
        FcmService service = Robolectric.buildService(FcmService.class).create().get();
        System.out.println("== push arrives");
        service.onMessageReceived(new RemoteMessage(new Bundle()));
        tap(home, "button_authorize");
        find(home, "button_close");
        System.out.println("== the server has " + server.pendingSignInRequests("meti-1") + " sign-in requests waiting");

        // PushTokenStandIn is set to token-2 first, so it matches what onNewToken is told.
        PushTokenStandIn.setToken("token-2");
        System.out.println("== new push token token-2");
        service.onNewToken("token-2");
        WorkManager workManager = WorkManager.getInstance(home);
        // The refresh work is found by its class-name tag. Only ENQUEUED entries are still waiting
        // on constraints, so only those are released.
        List<WorkInfo> works = workManager.getWorkInfosByTag(FcmTokenRefreshWorker.class.getName()).get();
        for (WorkInfo work : works) {
            if (work.getState() == WorkInfo.State.ENQUEUED) {
                WorkManagerTestInitHelper.getTestDriver(home).setAllConstraintsMet(work.getId());
            }
        }
        settle();
        System.out.println("== the server holds app id " + server.registeredAppId("meti-1") + " for meti-1");
        return home;
    }

    /**
     * Thirty rounds of running the main looper with a 100 ms sleep, about three seconds, let work
     * on other threads, such as server calls, post back. The final idle runs whatever the last
     * sleep let through.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
