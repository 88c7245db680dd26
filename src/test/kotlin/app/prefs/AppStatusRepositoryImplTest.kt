/*
 * Exercises AppStatusRepositoryImpl on Robolectric shared preferences named app_status. Values are
 * read both through the repository and raw from sharedPreferences. Dispatchers.Unconfined runs
 * each suspend call on the test thread, so every save is visible to the next read inside
 * runBlocking.
 */
package app.prefs

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.migration.AesCryptoService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The keystore service is not available under Robolectric; the legacy AES service encrypts instead. */
@RunWith(RobolectricTestRunner::class)
class AppStatusRepositoryImplTest {

    /**
     * Fixed 16-byte arrays, so every run encrypts the same way.
     */
    private val repository = AppStatusRepositoryImpl(
        Dispatchers.Unconfined,
        ApplicationProvider.getApplicationContext<Application>(),
        "app_status",
        AesCryptoService(ByteArray(16) { it.toByte() }, ByteArray(16) { (15 - it).toByte() }),
    )

    @Test
    fun credentialsAreStoredEncryptedAndReadBack() = runBlocking {
        repository.saveMetiId("meti-1")
        repository.saveAuthToken("token-1")

        // The raw stored string is not meti-1, so the value is stored encrypted, yet it reads back
        // decrypted.
        assertNotEquals("meti-1", repository.sharedPreferences.getString("metiId", null))
        assertEquals("meti-1", repository.getMetiId())
        assertEquals("token-1", repository.getAuthToken())
        assertTrue(repository.isLogin())

        // Saving a null meti id alone ends the login state.
        repository.saveMetiId(null)
        assertFalse(repository.isLogin())
    }

    @Test
    fun initializeTfaClearsCredentialsButKeepsTermsVersion() = runBlocking {
        repository.saveEulaVersion(20230701)
        repository.saveMetiId("meti-1")
        repository.saveAuthToken("token-1")
        repository.saveCurrentFirebaseId("fcm-1")
        repository.saveBiometricsStatus(AuthPolicy.ALLOW_BIOMETRICS)

        // Clears the ids, auth token and push id to null and sets biometrics back to NOT_SET. The
        // terms version set above is kept.
        repository.initializeTfa()

        assertFalse(repository.isLogin())
        assertNull(repository.getAuthToken())
        assertNull(repository.getCurrentFirebaseId())
        assertEquals(AuthPolicy.NOT_SET, repository.getBiometricsStatus())
        assertEquals(20230701, repository.getEulaVersion())
    }

    @Test
    fun versionsReadMinusOneUntilSavedAndFileExistsOnlyAfterWrite() = runBlocking {
        // Each version reads -1 until saved, and the preferences file exists only after the first
        // write.
        assertEquals(-1, repository.getEulaVersion())
        assertEquals(-1, repository.getOverviewVersion())
        assertEquals(-1, repository.getVersionCode())
        assertFalse(repository.isPrefFileExist())

        repository.saveVersionCode(206)

        assertEquals(206, repository.getVersionCode())
        assertTrue(repository.isPrefFileExist())
    }

    @Test
    fun biometricsStatusMapsStoredNumbers() = runBlocking {
        repository.saveBiometricsStatus(AuthPolicy.DISALLOW_BIOMETRICS)
        assertEquals(AuthPolicy.DISALLOW_BIOMETRICS, repository.getBiometricsStatus())

        // 7, written directly, matches no AuthPolicy and reads back as NOT_SET rather than
        // failing.
        repository.sharedPreferences.edit().putInt("biometricsStatus", 7).commit()
        assertEquals(AuthPolicy.NOT_SET, repository.getBiometricsStatus())
    }
}
