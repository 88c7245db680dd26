/*
 * Tests the sheet that asks the person to approve a sign-in made elsewhere. Setup opens
 * MainActivity logged in as meti-1 with biometrics allowed and waits until Home has sent its token
 * check. push queues a request on the server, delivers an empty push and waits for the sheet under
 * tag a. Outcomes are read from the server: the requests still pending for meti-1 and the messages
 * it received.
 */
package jp.go.lorvevan.app.ui.authorization

import android.app.KeyguardManager
import android.hardware.biometrics.BiometricManager
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import com.google.firebase.messaging.RemoteMessage
import app.di.NoopListener
import app.prefs.AuthPolicy
import java.time.Duration
import jp.go.lorvevan.app.R
import jp.go.lorvevan.app.fcm.FcmService
import jp.go.lorvevan.app.ui.appStatusRepository
import jp.go.lorvevan.app.ui.home.HomeFragment
import jp.go.lorvevan.app.ui.idleUntil
import jp.go.lorvevan.app.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import stubs.keystore.AndroidKeyStoreStandIn
import stubs.tfa.TfaServerStandIn

/** A sign-in elsewhere reaches Home as a push; the sheet approves it with the server's stand-in, or denies it. */
@RunWith(RobolectricTestRunner::class)
class AuthorizationBottomSheetTest {

    private lateinit var server: TfaServerStandIn
    private lateinit var home: HomeFragment

    @Before
    fun start() = runBlocking {
        AndroidKeyStoreStandIn.install()
        server = TfaServerStandIn.start()
        // Logged in on this device, past the start-up gates; Home shows and has checked the token.
        server.addRegisteredAccount("meti-1", "token-1", "app-1")
        val repository = appStatusRepository()
        repository.saveVersionCode(NoopListener.VERSION_CODE)
        repository.saveEulaVersion(20230701)
        repository.saveOverviewVersion(20230701)
        repository.setNotificationPermissionAsked()
        // The ids are kept under a key that needs the user; the phone has just been unlocked.
        repository.saveBiometricsStatus(AuthPolicy.ALLOW_BIOMETRICS)
        // This must come before the ids are saved, since they are written under the key that needs
        // the user.
        AndroidKeyStoreStandIn.userAuthenticated()
        repository.saveMetiId("meti-1")
        repository.saveAuthToken("token-1")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_container) as NavHostFragment
        // HomeFragment is taken only after the server has received a tokencheck message, so that
        // call has gone out before any push.
        idleUntil { server.received().any { it.startsWith("tokencheck ") } }
        home = host.childFragmentManager.primaryNavigationFragment as HomeFragment
    }

    @After
    fun stop() = server.close()

    /** The sign-in elsewhere waits for approval and its push arrives, as the push service delivers it. */
    private fun push(): AuthorizationBottomSheet {
        server.queueSignInRequest("meti-1")
        Robolectric.buildService(FcmService::class.java).create().get().onMessageReceived(RemoteMessage(Bundle()))
        var sheet: AuthorizationBottomSheet? = null
        idleUntil {
            // The sheet is looked up again each round and counts only once its dialog is showing.
            sheet = home.parentFragmentManager.findFragmentByTag("a") as? AuthorizationBottomSheet
            sheet?.dialog?.isShowing == true
        }
        return sheet!!
    }

    private fun AuthorizationBottomSheet.tap(id: Int) {
        // Waits until the button is enabled, so the click is not made on a disabled button.
        idleUntil { requireView().findViewById<Button>(id).isEnabled }
        requireView().findViewById<Button>(id).performClick()
    }

    @Test
    fun approvingAPushedRequestReachesTheServerAndShowsComplete() {
        val sheet = push()
        sheet.tap(R.id.button_authorize)

        val description = sheet.requireView().findViewById<TextView>(R.id.description)
        // The description switches to the complete message once the approval is answered. The
        // request count is then 0, and close removes the sheet.
        idleUntil { description.text == sheet.getString(R.string.layout_bottomsheet_authorization_complete_message) }
        assertEquals(0, server.pendingSignInRequests("meti-1"))
        sheet.tap(R.id.button_close)
        idleUntil { home.parentFragmentManager.findFragmentByTag("a") == null }
    }

    @Test
    fun approvingOnceTheKeyHasLockedAgainAsksForTheUserThenReachesTheServer() {
        val context = home.requireContext()
        // A secure device and a usable biometric sensor let the approval ask for the user instead
        // of failing.
        shadowOf(context.getSystemService(KeyguardManager::class.java)).setIsDeviceSecure(true)
        Shadow.extract<ShadowBiometricManager>(context.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        val sheet = push()
        ShadowSystemClock.advanceBy(Duration.ofMinutes(4)) // past the key's 180 s
        sheet.tap(R.id.button_authorize)

        idleUntil { ShadowBiometricPrompt.getCurrentPrompt() != null }
        // While the prompt is up, nothing has been sent and the request still waits. Unlocking the
        // key before the prompt succeeds lets the approval go through.
        assertEquals(1, server.pendingSignInRequests("meti-1"))
        AndroidKeyStoreStandIn.userAuthenticated()
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        idleUntil { server.pendingSignInRequests("meti-1") == 0 }
    }

    @Test
    fun anUnauthorizedAnswerShowsItsDialogWhoseButtonClosesTheSheet() {
        val sheet = push()
        // Meanwhile the app was unregistered on the web: the server holds the account with no app and answers 401.
        server.addAccount("meti-1", "token-1", "2", "meti-1")
        sheet.tap(R.id.button_authorize)

        // The 401 answer shows an alert with the unauthorized title, and its positive button
        // removes the sheet.
        idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(
            sheet.getString(R.string.authorization_unauthorized_error_title),
            dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString(),
        )
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil { home.parentFragmentManager.findFragmentByTag("a") == null }
    }

    @Test
    fun denyingDismissesTheSheetWithoutAnsweringTheServer() {
        push().tap(R.id.button_deny)

        // Denying only removes the sheet: the request still waits, and no message starting with
        // "auth " reached the server.
        idleUntil { home.parentFragmentManager.findFragmentByTag("a") == null }
        assertEquals(1, server.pendingSignInRequests("meti-1"))
        assertEquals(emptyList<String>(), server.received().filter { it.startsWith("auth ") })
    }
}
