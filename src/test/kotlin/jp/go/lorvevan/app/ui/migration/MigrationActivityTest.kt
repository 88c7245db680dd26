package jp.go.lorvevan.app.ui.migration

import android.app.Activity
import android.app.Application
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.provider.Settings
import android.widget.Button
import androidx.test.core.app.ApplicationProvider
import app.crypto.AesConstants
import app.di.AppVersion
import app.di.NoopListener
import app.migration.AesCryptoService
import app.migration.CryptoService
import app.prefs.AuthPolicy
import files.MigrationContract
import jp.go.lorvevan.app.R
import jp.go.lorvevan.app.ui.appComponent
import jp.go.lorvevan.app.ui.idleUntil
import jp.go.lorvevan.app.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import stubs.keystore.AndroidKeyStoreStandIn
import stubs.tfa.TfaServerStandIn

/** The data migration as Home opens it (MigrationContract), with the biometrics choice of the migration graph. */
@RunWith(RobolectricTestRunner::class)
class MigrationActivityTest {

    /**
     * The Robolectric application, used for system services, preferences and the contract's
     * intent.
     */
    private val context = ApplicationProvider.getApplicationContext<Application>()

    /** Starts the migration on a secured device and taps its button. */
    private fun startOnASecuredDevice(): MigrationActivity {
        // A secure lock screen makes the migration offer the biometrics choice.
        shadowOf(context.getSystemService(KeyguardManager::class.java)).setIsDeviceSecure(true)
        val activity = Robolectric.buildActivity(MigrationActivity::class.java, MigrationContract().createIntent(context, Unit))
            .setup().get()
        // The start button is tapped at once, without waiting for it to be enabled.
        activity.findViewById<Button>(R.id.migrationStartButton).performClick()
        return activity
    }

    /** Waits for the button to be shown and enabled, then taps it. */
    private fun MigrationActivity.tap(id: Int) {
        idleUntil { findViewById<Button>(id)?.isEnabled == true }
        findViewById<Button>(id).performClick()
    }

    @Test
    fun dataOfVersion1MigratesToTheCurrentVersionAfterTheBiometricsChoice() = runBlocking {
        AndroidKeyStoreStandIn.install()
        // What a 1.x install left: its values encrypted with the legacy AES key, no version code.
        val legacy: CryptoService = AesCryptoService(AesConstants.SEED, AesConstants.BLOCK)
        val old = mapOf(
            "isLaunch" to "true", "isConfirmedAppOverview" to "true", "isAgreed" to "true",
            "accountId" to "account-1", "authToken" to "token-1", "metiId" to "meti-1",
            "newFirebaseId" to "fcm-1", "isFirebaseSaved" to "true",
        )
        val edit = context.getSharedPreferences("app_status", Context.MODE_PRIVATE).edit()
        // Each value is encrypted with the legacy service and stored as a string under its 1.x
        // key.
        old.forEach { (key, value) -> edit.putString(key, legacy.encrypt("", AuthPolicy.NOT_SET, value)) }
        // commit writes before returning, so the data is in place before the migration service
        // reads it.
        edit.commit()
        val migrationService = appComponent().keyValueStore.get()
        // Before migration the service reports that the current version code needs migrating.
        assertTrue(migrationService.needMigration(NoopListener.VERSION_CODE))

        val activity = startOnASecuredDevice()
        // A secured device without a biometrics choice asks for it first: skip it.
        activity.tap(R.id.biometricsSkipButton)
        activity.tap(R.id.migrationCompleteButton)
        idleUntil { activity.isFinishing }
        // The activity answers RESULT_OK when it ends on the complete button.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)

        val repository = appComponent().appStatusRepository.get()
        // After migration the stored version code is the current one, and needMigration turns
        // false.
        assertEquals(NoopListener.VERSION_CODE, repository.getVersionCode())
        assertFalse(migrationService.needMigration(NoopListener.VERSION_CODE))
        assertEquals("meti-1", repository.getMetiId())
        assertEquals("token-1", repository.getAuthToken())
        assertEquals("fcm-1", repository.getCurrentFirebaseId())
        assertEquals(AuthPolicy.DISALLOW_BIOMETRICS, repository.getBiometricsStatus())
        // The terms and the tutorial are shown again; the 1.x flags are gone.
        assertEquals(-1, repository.getEulaVersion())
        assertFalse(repository.sharedPreferences.contains("isAgreed"))
    }

    @Test
    fun signedInDataOfVersion2WalksTheMigrationBackToHomeWithItsIdsAndAnswersKept() = runBlocking {
        AndroidKeyStoreStandIn.install()
        // Needed because Home, once past migration, checks the token with the server.
        val server = TfaServerStandIn.start()
        server.addRegisteredAccount("meti-1", "token-1", "app-1")
        // What 2.0.0 left: data version 200, its values under the keystore key, signed in, terms and tutorial agreed.
        val repository = appComponent().appStatusRepository.get()
        // Marks the data as left by 2.0.0, which makes Home open the migration before anything
        // else.
        repository.saveVersionCode(AppVersion.V2_0_0.code)
        repository.saveBiometricsStatus(AuthPolicy.DISALLOW_BIOMETRICS)
        repository.saveMetiId("meti-1")
        repository.saveAuthToken("token-1")
        repository.saveEulaVersion(20230701)
        repository.saveOverviewVersion(20230701)
        repository.setNotificationPermissionAsked()

        // Built with the data above, Home's first started screen is the migration.
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var opened: Intent? = null
        // Keeps the first intent Home starts for a result.
        idleUntil { shadowOf(home).nextStartedActivityForResult?.intent?.also { opened = it } != null }
        assertEquals(MigrationActivity::class.java.name, opened!!.component!!.className)
        val migration = Robolectric.buildActivity(MigrationActivity::class.java, opened).setup().get()
        migration.tap(R.id.migrationStartButton)
        migration.tap(R.id.migrationCompleteButton)
        idleUntil { migration.isFinishing }
        // The migration's result code goes back to Home, with no data.
        shadowOf(home).receiveResult(opened, shadowOf(migration).resultCode, null)

        // Home goes on signed in: past its gates it checks the token with the server.
        idleUntil { server.received().any { it.startsWith("tokencheck ") } }
        // Closed here because this class has no teardown that would close it.
        server.close()
        assertEquals(NoopListener.VERSION_CODE, repository.getVersionCode())
        assertEquals("meti-1", repository.getMetiId())
        assertEquals("token-1", repository.getAuthToken())
        // The answers to the terms and tutorial gates are kept, unlike in the 1.x migration.
        assertEquals(20230701, repository.getEulaVersion())
        assertEquals(20230701, repository.getOverviewVersion())
    }

    @Test
    fun allowingBiometricsWithNoneEnrolledOpensEnrolmentThenSavesThePolicy() = runBlocking {
        AndroidKeyStoreStandIn.install()
        // The shadow is kept so that enrolment can be changed halfway through the test.
        val biometrics = Shadow.extract<ShadowBiometricManager>(context.getSystemService(BiometricManager::class.java))
        // No biometric can authenticate yet, so configuring opens the system's enrolment screen.
        biometrics.setCanAuthenticate(false)
        val activity = startOnASecuredDevice()
        activity.tap(R.id.biometricsConfigureButton)
        // peek waits without taking the intent, and the next line takes it.
        idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val enrol = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_BIOMETRIC_ENROLL, enrol.action)

        // The person enrols a strong biometric and comes back.
        biometrics.apply {
            setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG)
            setCanAuthenticate(true)
        }
        // Answering OK brings the person back to the choice; with a strong biometric now usable,
        // the second configure tap succeeds.
        shadowOf(activity).receiveResult(enrol, Activity.RESULT_OK, null)
        activity.tap(R.id.biometricsConfigureButton)
        activity.tap(R.id.migrationCompleteButton)
        idleUntil { activity.isFinishing }

        // The policy is stored only after enrolment and the second tap.
        assertEquals(AuthPolicy.ALLOW_BIOMETRICS, appComponent().appStatusRepository.get().getBiometricsStatus())
    }
}
