package jp.go.lorvevan.app.ui.login

import android.app.Activity
import android.app.Application
import android.app.KeyguardManager
import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.prefs.AuthPolicy
import jp.go.lorvevan.app.R
import jp.go.lorvevan.app.ui.appStatusRepository
import jp.go.lorvevan.app.ui.idleUntil
import kotlin.concurrent.thread
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowDialog
import stubs.keystore.AndroidKeyStoreStandIn
import stubs.tfa.TfaServerStandIn

/** The login as Home starts it, against the two-factor API stand-in; the sign-in page's part is played by the test. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var server: TfaServerStandIn

    @Before
    fun start() {
        AndroidKeyStoreStandIn.install()
        server = TfaServerStandIn.start()
    }

    @After
    fun stop() = server.close()

    /** Opens the login; its page loads and hands the user info to the IF bridge, on the bridge's own thread. */
    private fun signIn(
        metiId: String,
        // The page's info may carry keys the app does not read.
        userInfo: String = """{"meti_id":"$metiId","account_id":"account-$metiId","auth_token":"token-$metiId","session":{"x":1}}""",
    ): LoginActivity {
        // A plain explicit intent, as Home would start it.
        val activity = Robolectric.buildActivity(LoginActivity::class.java, Intent(context, LoginActivity::class.java))
            .setup().get()
        val webView = activity.findViewById<WebView>(R.id.web_view)
        val page = shadowOf(webView)
        // Reports the page as started and then finished to the activity's own WebViewClient, as a
        // real load of LOGIN_PAGE would.
        page.webViewClient.onPageStarted(webView, LOGIN_PAGE, null)
        page.webViewClient.onPageFinished(webView, LOGIN_PAGE)
        // The object the activity added to the WebView under the name "IF".
        val bridge = page.getJavascriptInterface("IF")
        // single fails unless exactly one public method carries @JavascriptInterface, so the test
        // does not depend on that method's name.
        val exposed = bridge.javaClass.methods.single { it.isAnnotationPresent(JavascriptInterface::class.java) }
        // Called on a new thread and joined, as a page calls the bridge off the main thread;
        // whatever it posts to the UI runs only when the main looper is idled later.
        thread { exposed.invoke(bridge, userInfo) }.join()
        return activity
    }

    /**
     * The screen the login nav host currently shows, or null.
     */
    private fun LoginActivity.shown(): Fragment? =
        (supportFragmentManager.findFragmentById(R.id.login_nav_host) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    private fun LoginActivity.tap(id: Int) {
        // Waits until the button exists and is enabled, so taps are not lost while a screen is
        // still loading.
        idleUntil { findViewById<Button>(id)?.isEnabled == true }
        findViewById<Button>(id).performClick()
    }

    @Test
    fun loginThroughTheBiometricsChoiceEndsOnTheCompleteScreenWithTheCredentialsStored() = runBlocking {
        // A device that can use biometrics, no choice made yet: the choice comes before registration.
        shadowOf(context.getSystemService(KeyguardManager::class.java)).setIsDeviceSecure(true)
        Shadow.extract<ShadowBiometricManager>(context.getSystemService(BiometricManager::class.java))
            .setCanAuthenticate(true)
        // The server holds the account with the token the page hands over, so registration can go
        // on.
        server.addAccount("meti-1", "token-meti-1", "2", "account-meti-1")

        val activity = signIn("meti-1")
        // Skipping the choice stores DISALLOW_BIOMETRICS, as the assertions below show.
        activity.tap(R.id.biometricsSkipButton)
        idleUntil { activity.shown() is LoginCompleteFragment }
        activity.tap(R.id.button_complete)
        idleUntil { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val repository = appStatusRepository()
        assertTrue(repository.isLogin())
        assertEquals("meti-1", repository.getMetiId())
        assertEquals("token-meti-1", repository.getAuthToken())
        assertEquals(AuthPolicy.DISALLOW_BIOMETRICS, repository.getBiometricsStatus())
        // The app id now registered on the server is the one stored on the device.
        assertEquals(repository.getCurrentFirebaseId(), server.registeredAppId("meti-1"))
    }

    @Test
    fun anAccountTypeTheAppDoesNotServeEndsOnTheInvalidAccountTypeScreen() = runBlocking {
        // The same account, but with a different account type value, which stops the login at the
        // invalid account type screen.
        server.addAccount("meti-1", "token-meti-1", "1", "account-meti-1")

        val activity = signIn("meti-1")
        idleUntil { activity.shown() is InvalidAccountTypeFragment }
        activity.tap(R.id.button_complete)
        idleUntil { activity.isFinishing }

        // The activity finishes without RESULT_OK, and nothing is registered on the server or
        // stored on the device.
        assertNotEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertNull(server.registeredAppId("meti-1"))
        assertNull(appStatusRepository().getMetiId())
    }

    @Test
    fun aConflictOnRegistrationRetriesWithANewAppIdAndTheOldOneAsClient() = runBlocking {
        // The app id this device holds is registered to another account: the server answers 409.
        server.addRegisteredAccount("meti-2", "token-meti-2", "app-1")
        // The device already holds app-1, which the server has registered for meti-2.
        appStatusRepository().saveCurrentFirebaseId("app-1")
        // The biometrics choice was made before: no confirm screen.
        appStatusRepository().saveBiometricsStatus(AuthPolicy.DISALLOW_BIOMETRICS)
        // The biometrics choice was already made, so the login goes straight from the page to
        // registration.
        server.addAccount("meti-1", "token-meti-1", "3", "account-meti-1")

        val activity = signIn("meti-1")
        idleUntil { activity.shown() is LoginCompleteFragment }

        // The server records each registration as a line beginning "reg " followed by the request
        // body.
        val registrations = server.received().filter { it.startsWith("reg ") }
        assertEquals(2, registrations.size)
        // The first attempt sends the held id as the new one; after the conflict, the second sends
        // it as the old id alongside a fresh one.
        assertTrue(registrations[0].contains("\"firebase_id_new\":\"app-1\""))
        assertFalse(registrations[0].contains("firebase_id_old")) // no old id: left out of the body
        assertTrue(registrations[1].contains("\"firebase_id_old\":\"app-1\""))
        // The fresh id, stored on the device, is the one the server now holds for meti-1.
        val appId = appStatusRepository().getCurrentFirebaseId()!!
        assertTrue(appId.startsWith("NONFUNCTIONAL-"))
        assertEquals(appId, server.registeredAppId("meti-1"))
    }

    @Test
    fun anAccountTheServerDoesNotHoldShowsTheHttpErrorDialogAndStaysOnTheLoginPage() = runBlocking {
        // The page signed in an account the two-factor server does not hold: it answers 401.
        val activity = signIn("meti-1")
        // Waits for any dialog to be showing; the title is checked next.
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(
            activity.getString(R.string.login_failed_error_http_alert_title),
            dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString(),
        )
        // The login page stays shown so the person can try again, and nothing is registered.
        assertTrue(activity.shown() is LoginFragment)
        assertNull(server.registeredAppId("meti-1"))
    }

    @Test
    fun userInfoThatIsNotJsonShowsTheInvalidResponseDialog() = runBlocking {
        // An empty string fails JSON parsing before any request is made.
        val activity = signIn("meti-1", userInfo = "")
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(
            activity.getString(R.string.login_failed_server_response_invalid),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString(),
        )
        // Nothing reached the server.
        assertEquals(emptyList<String>(), server.received())
    }

    private companion object {
        /**
         * The address reported to the web client as loaded.
         */
        const val LOGIN_PAGE = "https://portal.example/apprp/login"
    }
}
