package jp.go.lorvevan.app.ui.home

import android.app.Activity
import android.app.Application
import android.app.KeyguardManager
import android.hardware.biometrics.BiometricManager
import android.content.DialogInterface
import android.content.Intent
import android.widget.TextView
import java.time.Duration
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.di.NoopListener
import app.prefs.AuthPolicy
import jp.go.lorvevan.app.R
import jp.go.lorvevan.app.ui.appStatusRepository
import jp.go.lorvevan.app.ui.authorization.AuthorizationBottomSheet
import jp.go.lorvevan.app.ui.idleUntil
import jp.go.lorvevan.app.ui.login.LoginActivity
import jp.go.lorvevan.app.ui.main.MainActivity
import jp.go.lorvevan.app.ui.request_notify_permission.RequestNotifyPermissionActivity
import jp.go.lorvevan.app.ui.terms_of_service.TermsOfServiceActivity
import jp.go.lorvevan.app.ui.tutorial.TutorialActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import stubs.keystore.AndroidKeyStoreStandIn
import stubs.tfa.TfaServerStandIn

/** Home as MainActivity hosts it, against the two-factor API server's stand-in. */
@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {

    /**
     * The Robolectric application, used for system services and for string lookups where no
     * fragment is at hand.
     */
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val repository by lazy { appStatusRepository() }
    private lateinit var server: TfaServerStandIn
    /**
     * Set only by launchHome; home(), nextScreen and answer all need a launch first.
     */
    private lateinit var activity: MainActivity

    @Before
    fun start() {
        AndroidKeyStoreStandIn.install()
        server = TfaServerStandIn.start()
    }

    @After
    fun stop() = server.close()

    /**
     * Stores the current version code, a terms version and a tutorial version, and that
     * notification permission was asked. These are the same values
     * freshInstallMeetsTheGatesInOrderThenShowsTwoFactorOff stores screen by screen, so with them
     * Home passes its gates without opening any screen.
     */
    private fun passGates() = runBlocking {
        repository.saveVersionCode(NoopListener.VERSION_CODE)
        repository.saveEulaVersion(20230701)
        repository.saveOverviewVersion(20230701)
        repository.setNotificationPermissionAsked()
    }

    /** What a login leaves: the account registered with the server, its ids stored. */
    private fun logIn() = runBlocking {
        // The server must hold the account with exactly this token and app id; tests later
        // overwrite the entry with another token or app to make the server refuse.
        server.addRegisteredAccount("meti-1", "token-1", "app-1")
        repository.saveMetiId("meti-1")
        repository.saveAuthToken("token-1")
    }

    /**
     * Builds, starts and resumes MainActivity, then idles until the nav host's primary fragment is
     * a HomeFragment. The !! relies on idleUntil having seen home() non-null.
     */
    private fun launchHome(): HomeFragment {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { home() != null }
        return home()!!
    }

    /**
     * Gates and login are stored before the launch, so Home's start-up finds a signed-in user; it
     * returns only once the status reads as on.
     */
    private fun loggedInHome(): HomeFragment {
        passGates()
        logIn()
        val home = launchHome()
        awaitScreen { home.shows(R.string.tfa_is_activated) }
        return home
    }

    /**
     * The nav host's primary navigation fragment is the screen it currently shows; the safe cast
     * gives null while Home is absent or another screen is shown.
     */
    private fun home() = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_container) as NavHostFragment)
        .childFragmentManager.primaryNavigationFragment as? HomeFragment

    /**
     * Reads Home's state as one of the R.string texts by comparing the status text view with the
     * resource.
     */
    private fun HomeFragment.shows(text: Int) = binding.tfaStateText.text.toString() == getString(text)

    /** idleUntil, telling on failure what Home shows instead. */
    private fun awaitScreen(done: () -> Boolean) = try {
        idleUntil(done)
    } catch (e: IllegalStateException) {
        // Turns an IllegalStateException from idleUntil into an AssertionError that names the
        // status text and any open dialog's message, so a failed wait says where Home stopped.
        throw AssertionError("Home shows: " + home()?.binding?.tfaStateText?.text + " / dialog: " + dialogMessage(), e)
    }

    private fun nextScreen(type: Class<*>): Intent {
        var next: Intent? = null
        // nextStartedActivityForResult removes the intent it returns from the shadow's queue, so
        // each call here waits for a screen started after the last one taken.
        idleUntil { shadowOf(activity).nextStartedActivityForResult?.intent?.also { next = it } != null }
        // Fails unless the screen Home started is of the expected class.
        assertEquals(type.name, next!!.component!!.className)
        return next!!
    }

    /**
     * Delivers RESULT_OK and the optional data to the activity as the answer to that screen's
     * request, as the screen would on finishing.
     */
    private fun answer(screen: Intent, result: Intent? = null) =
        shadowOf(activity).receiveResult(screen, Activity.RESULT_OK, result)

    /**
     * Gives the latest AlertDialog's message only while it is showing; it is null for no dialog, a
     * dismissed dialog or a dialog of another type.
     */
    private fun dialogMessage(): String? =
        (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }
            ?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /**
     * Waits for a showing dialog with this message, then presses its positive button.
     */
    private fun awaitDialog(message: Int) {
        val expected = context.getString(message)
        awaitScreen { dialogMessage() == expected }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun freshInstallMeetsTheGatesInOrderThenShowsTwoFactorOff() {
        // With nothing stored, Home's start goes to the first gate.
        val home = launchHome()
        // Each screen saves what it agreed to and answers OK; Home goes on to the next gate.
        val terms = nextScreen(TermsOfServiceActivity::class.java)
        runBlocking { repository.saveEulaVersion(20230701) }
        answer(terms)
        val tutorial = nextScreen(TutorialActivity::class.java)
        runBlocking { repository.saveOverviewVersion(20230701) }
        answer(tutorial)
        val permission = nextScreen(RequestNotifyPermissionActivity::class.java)
        repository.setNotificationPermissionAsked()
        // The permission screen answers that notifications were not granted, and Home still goes
        // on.
        answer(permission, Intent().putExtra("is_notification_granted", false))

        awaitScreen { home.shows(R.string.tfa_is_not_activated) }
        assertEquals(home.getString(R.string.tfa_activate), home.binding.tfaActionButton.text.toString())
        // Without a login Home makes no server call at all.
        assertEquals(emptyList<String>(), server.received())
    }

    @Test
    fun aStartThatStoppedAtAGateRunsTheGatesAgainAndACallDuringAStartLeavesItRunning() {
        val home = launchHome()
        nextScreen(TermsOfServiceActivity::class.java)
        // Home starts again before the terms are answered: the gate asks again, no token check.
        home.viewModel.initialize(false)
        // The first terms intent was already taken by nextScreen, so this one shows that
        // initialize(false) started the gates over from the first.
        nextScreen(TermsOfServiceActivity::class.java)

        home.viewModel.setInitializing(true) // a start-up is running
        // With isInitializing already true, internalInit returns false and leaves the flag set, so
        // the running start-up still counts as running.
        assertFalse(runBlocking { internalInit(home.viewModel, false) })
        assertTrue(home.viewModel.isInitializing)
    }

    @Test
    fun turnOnOpensTheLoginAndShowsOnAfterItsResult() {
        passGates()
        val home = launchHome()
        awaitScreen { home.shows(R.string.tfa_is_not_activated) }

        // Not logged in, the button's action is turning on, which opens LoginActivity.
        home.binding.tfaActionButton.performClick()
        val login = nextScreen(LoginActivity::class.java)
        // Stores what the login screen would have stored before it answers OK.
        logIn()
        answer(login)

        awaitScreen { home.shows(R.string.tfa_is_activated) }
        assertEquals(home.getString(R.string.tfa_deactivate), home.binding.tfaActionButton.text.toString())
        // The token check can come after the status changes, so it is awaited on its own; the
        // server records each request as a line beginning with its kind.
        awaitScreen { server.received().any { it.startsWith("tokencheck ") } }
    }

    @Test
    fun unregisterWithTheStoredIdsWipesThemAndShowsOff() {
        val home = loggedInHome()

        // Logged in, the button first asks to confirm unregistering; the positive button goes
        // ahead with it.
        home.binding.tfaActionButton.performClick()
        awaitScreen { dialogMessage() == home.getString(R.string.home_alertdialog_confirm_unregister_message) }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        awaitScreen { home.shows(R.string.tfa_is_not_activated) }
        // The server holds no app id for the account any more, and the local ids are gone, as
        // isLogin shows.
        assertNull(server.registeredAppId("meti-1"))
        assertEquals(home.getString(R.string.unregistered), ShadowToast.getTextOfLatestToast())
        assertFalse(runBlocking { repository.isLogin() })
    }

    @Test
    fun unregisterThatTheServerRefusesWipesTheIdsAndShowsItsDialog() {
        val home = loggedInHome()

        // The person has since signed in on another phone: the server holds a new token, this one is refused.
        server.addRegisteredAccount("meti-1", "token-2", "app-2")
        // Called directly, while token-1 is still stored and the server now expects token-2.
        home.viewModel.unregister()
        awaitDialog(R.string.home_unauthorized_error_description)
        assertFalse(runBlocking { repository.isLogin() })
        awaitScreen { home.shows(R.string.tfa_is_not_activated) }
    }

    @Test
    fun tokenCheckReportingAPendingSignInOpensTheApprovalSheet() {
        passGates()
        logIn()
        // Queued before the launch, so the token check in Home's start-up reports it.
        server.queueSignInRequest("meti-1")
        val home = launchHome()

        // The sheet is found by the tag "a" in the fragment manager that holds Home.
        awaitScreen { home.parentFragmentManager.findFragmentByTag("a") is AuthorizationBottomSheet }
        assert(home.shows(R.string.tfa_is_activated))
    }

    @Test
    fun tokenCheckThatTheServerRefusesWipesTheIdsAndAnUnreachableServerOffersARetry() {
        val home = loggedInHome()

        // The app was unregistered on the web: the server holds the account with no app and answers 401.
        server.addAccount("meti-1", "token-1", "2", "meti-1")
        // Called directly. The refusal opens the unauthorized dialog, which awaitDialog closes,
        // and the ids are wiped as with a refused unregister.
        home.viewModel.checkToken()
        awaitDialog(R.string.home_unauthorized_error_description)
        awaitScreen { home.shows(R.string.tfa_is_not_activated) }
        assertFalse(runBlocking { repository.isLogin() })

        // No answer at all (the server gone) is a network failure: the retry snackbar.
        logIn()
        server.close()
        home.viewModel.checkToken()
        awaitScreen {
            // The snackbar text is found from the fragment's root view by Material's own id.
            home.view?.rootView?.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
                ?.text?.toString() == home.getString(R.string.error_no_connection)
        }
    }

    @Test
    fun userAuthRequiredShowsTheBiometricPromptWhoseSuccessRetriesTheStepThatAsked() {
        shadowOf(context.getSystemService(KeyguardManager::class.java)).setIsDeviceSecure(true)
        Shadow.extract<ShadowBiometricManager>(context.getSystemService(BiometricManager::class.java)).setCanAuthenticate(true)
        passGates()
        runBlocking { repository.saveBiometricsStatus(AuthPolicy.ALLOW_BIOMETRICS) }
        AndroidKeyStoreStandIn.userAuthenticated() // the phone was just unlocked: the login stores its ids
        logIn()
        ShadowSystemClock.advanceBy(Duration.ofMinutes(4)) // past the key's 180 s
        val home = launchHome()

        // The start's token check asks; the person authenticates and the check goes on.
        awaitScreen { ShadowBiometricPrompt.getCurrentPrompt() != null }
        // No request yet: while the prompt is up, the token check has not reached the server.
        assertEquals(0, server.received().size)
        AndroidKeyStoreStandIn.userAuthenticated()
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        // Exactly one request: the step that asked was retried once, as a token check.
        awaitScreen { server.received().size == 1 && server.received()[0].startsWith("tokencheck ") }

        // Later the button's step asks again; the prompt fails and Home asks for re-authentication.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(4))
        home.binding.tfaActionButton.performClick()
        awaitScreen { ShadowBiometricPrompt.getCurrentPrompt() != null }
        // An error from the prompt ends the attempt without a retry.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE, "busy")
        awaitScreen { home.shows(R.string.auth_requied) }
        assertEquals(home.getString(R.string.reauth), home.binding.tfaActionButton.text.toString())
        // Still one request: the failed authentication sent nothing more to the server.
        assertEquals(1, server.received().size)
    }
}
