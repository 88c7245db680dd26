/*
 * Keeps app status and sign-in data in one private SharedPreferences file. Version numbers and
 * flags are stored as plain ints and booleans, while the account ID, metiId, auth token and
 * Firebase IDs pass through CryptoService first. Every encrypted read or write takes the keystore
 * alias from getOrCreateKeystoreAlias and the stored biometrics policy from getBiometricsStatus,
 * and passes both to encrypt and decrypt alike. Most calls switch to the injected dispatcher, and
 * every write uses the blocking commit. initializeTfa clears the credential entries and the alias,
 * so the next encrypted write generates a fresh alias.
 */
package app.prefs

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import app.migration.CryptoService
import java.io.File
import java.security.KeyStoreException
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class AppStatusRepositoryImpl(
    private val dispatcher: CoroutineDispatcher,
    private val context: Application,
    private val prefsFileName: String,
    private val crypto: CryptoService,
) : AppStatusRepository {
    /**
     * Lazy, so the file is opened on first use. Its name comes from getPrefFileBaseName because
     * Android adds ".xml" itself: "status.xml" opens "status".
     */
    override val sharedPreferences: SharedPreferences by lazy {
        context.getSharedPreferences(getPrefFileBaseName(), Context.MODE_PRIVATE)
    }

    /**
     * These strings are the keys actually stored on disk. Renaming one leaves the existing values
     * unreadable under the new key.
     */
    private companion object {
        const val IS_FIREBASE_SAVED_KEY = "isFirebaseSaved"
        const val IS_NOTIFICATION_PERMISSION_ASKED = "isNotificationPermissionAsked"
        const val EULA_VERSION_KEY = "eulaVersion"
        const val OVERVIEW_VERSION_KEY = "overviewVersion"
        const val JASS_ACCOUNT_ID = "accountId"
        const val JASS_METI_ID = "metiId"
        const val JASS_LIS_TOKEN = "authToken"

        const val BIOMETRICS_STATUS_KEY = "biometricsStatus"

        const val OLD_FIREBASE_ID_KEY = "oldFirebaseId"

        const val VERSION_CODE_KEY = "versionCode"

        const val NEW_FIREBASE_ID_KEY = "newFirebaseId"

        const val KEYSTORE_ALIAS_KEY = "keystoreAlias"
    }

    /**
     * The alias is read, or created if absent, and validated before the wipe. Catching
     * KeyStoreException lets the removal below run even when validation fails.
     */
    override suspend fun initializeTfa() {
        withContext(dispatcher) {
            try {
                // 鍵が失われている場合は KeyStoreException になるが、いずれにせよ保存データは削除する
                crypto.validateAlias(getOrCreateKeystoreAlias())
            } catch (e: KeyStoreException) {
                // ignore
            }
            // Removes credentials, both Firebase IDs, the alias and the biometrics policy. The
            // EULA and overview versions, the version code and both boolean flags survive.
            sharedPreferences.edit()
                .remove(JASS_ACCOUNT_ID)
                .remove(JASS_LIS_TOKEN)
                .remove(JASS_METI_ID)
                .remove(NEW_FIREBASE_ID_KEY)
                .remove(OLD_FIREBASE_ID_KEY)
                .remove(KEYSTORE_ALIAS_KEY)
                .remove(BIOMETRICS_STATUS_KEY)
                .commit()
        }
    }

    /**
     * Not suspend and not on the dispatcher, so the blocking commit runs on the caller's thread.
     */
    override fun setNotificationPermissionAsked() {
        sharedPreferences.edit().putBoolean(IS_NOTIFICATION_PERMISSION_ASKED, true).commit()
    }

    override suspend fun saveIsFirebaseSaved(isSaved: Boolean) {
        withContext(dispatcher) {
            sharedPreferences.edit().putBoolean(IS_FIREBASE_SAVED_KEY, isSaved).commit()
        }
    }

    /**
     * Returns -1 when no version has been saved.
     */
    override suspend fun getEulaVersion() = withContext(dispatcher) {
        return@withContext sharedPreferences.getInt(EULA_VERSION_KEY, -1)
    }

    /**
     * A missing or empty stored string returns null without calling decrypt.
     */
    override suspend fun getAuthToken() : String? = withContext(dispatcher) {
        val encryptedData = sharedPreferences.getString(JASS_LIS_TOKEN, null)
        return@withContext if (encryptedData.isNullOrEmpty()) null
        else crypto.decrypt(getOrCreateKeystoreAlias(), getBiometricsStatus(), encryptedData)
    }

    /**
     * Signed in means a metiId is stored and decrypts to a non-empty string.
     */
    override suspend fun isLogin() = withContext(dispatcher) {
        return@withContext !getMetiId().isNullOrEmpty()
    }

    override suspend fun saveEulaVersion(version: Int) {
        withContext(dispatcher) {
            sharedPreferences.edit().putInt(EULA_VERSION_KEY, version).commit()
        }
    }

    override suspend fun getMetiId(): String? = withContext(dispatcher) {
        val encryptedData = sharedPreferences.getString(JASS_METI_ID, null)
        return@withContext if (encryptedData.isNullOrEmpty()) null
        else crypto.decrypt(getOrCreateKeystoreAlias(), getBiometricsStatus(), encryptedData)
    }

    override suspend fun getOverviewVersion(): Int = withContext(dispatcher) {
        return@withContext sharedPreferences.getInt(OVERVIEW_VERSION_KEY, -1)
    }

    override suspend fun saveOverviewVersion(version: Int) {
        withContext(dispatcher) {
            sharedPreferences.edit().putInt(OVERVIEW_VERSION_KEY, version).commit()
        }
    }

    /**
     * Null removes the entry rather than encrypting anything. Otherwise the value is encrypted
     * with the current alias and biometrics policy.
     */
    override suspend fun saveAccountId(accountId: String?) {
        withContext(dispatcher) {
            if (accountId == null) {
                sharedPreferences.edit().remove(JASS_ACCOUNT_ID).commit()
                return@withContext
            }
            val encryptedData = crypto.encrypt(getOrCreateKeystoreAlias(), getBiometricsStatus(), accountId)
            sharedPreferences.edit().putString(JASS_ACCOUNT_ID, encryptedData).commit()
        }
    }

    override suspend fun saveMetiId(metiId: String?) {
        withContext(dispatcher) {
            if (metiId == null) {
                sharedPreferences.edit().remove(JASS_METI_ID).commit()
                return@withContext
            }
            val encryptedData = crypto.encrypt(getOrCreateKeystoreAlias(), getBiometricsStatus(), metiId)
            sharedPreferences.edit().putString(JASS_METI_ID, encryptedData).commit()
        }
    }

    override suspend fun saveAuthToken(token: String?) {
        withContext(dispatcher) {
            if (token == null) {
                sharedPreferences.edit().remove(JASS_LIS_TOKEN).commit()
                return@withContext
            }
            val encryptedData = crypto.encrypt(getOrCreateKeystoreAlias(), getBiometricsStatus(), token)
            sharedPreferences.edit().putString(JASS_LIS_TOKEN, encryptedData).commit()
        }
    }

    /**
     * Returns -1 when no version code has been saved.
     */
    override suspend fun getVersionCode() = withContext(dispatcher) {
        sharedPreferences.getInt(VERSION_CODE_KEY, -1)
    }

    override suspend fun saveVersionCode(versionCode: Int) {
        withContext(dispatcher) {
            sharedPreferences.edit().putInt(VERSION_CODE_KEY, versionCode).commit()
        }
    }

    /**
     * Only a trailing ".xml" triggers the cut, and the cut happens at the first ".xml" found, so
     * "a.xml.xml" becomes "a".
     */
    fun getPrefFileBaseName(): String {
        var fileName = prefsFileName
        if (prefsFileName.endsWith(".xml")) {
            fileName = fileName.substring(
                0,
                fileName.indexOf(".xml", 0, false)
            )
        }
        return fileName
    }

    /**
     * Checks the file at the app data directory's shared_prefs/<base>.xml without opening the
     * preferences. It runs on the caller's thread.
     */
    override suspend fun isPrefFileExist(): Boolean {
        return File(File(context.filesDir.parent, "shared_prefs"), "${getPrefFileBaseName()}.xml").exists()
    }

    /**
     * Generates a random UUID on first call and commits it, so later calls return the same alias
     * until initializeTfa removes it. It does not switch to the dispatcher itself, but callers in
     * this class invoke it inside withContext.
     */
    fun getOrCreateKeystoreAlias(): String {
        var keystoreAlias = sharedPreferences.getString(KEYSTORE_ALIAS_KEY, null)
        if (keystoreAlias != null) return keystoreAlias
        keystoreAlias = UUID.randomUUID().toString()
        sharedPreferences.edit().putString(KEYSTORE_ALIAS_KEY, keystoreAlias).commit()
        return keystoreAlias
    }

    /**
     * Stored 1 maps to ALLOW_BIOMETRICS and 2 to DISALLOW_BIOMETRICS. A missing key (default 0) or
     * any other number reads as NOT_SET.
     */
    override suspend fun getBiometricsStatus(): AuthPolicy = withContext(dispatcher) {
        when (sharedPreferences.getInt(BIOMETRICS_STATUS_KEY, 0)) {
            1 -> AuthPolicy.ALLOW_BIOMETRICS
            2 -> AuthPolicy.DISALLOW_BIOMETRICS
            else -> AuthPolicy.NOT_SET
        }
    }

    /**
     * Stores the enum's value, which reads back correctly only if that value matches the 1 or 2
     * that getBiometricsStatus maps. Changing the policy changes what later encrypt and decrypt
     * calls receive.
     */
    override fun saveBiometricsStatus(biometricsStatus: AuthPolicy) {
        sharedPreferences.edit().putInt(BIOMETRICS_STATUS_KEY, biometricsStatus.value).commit()
    }

    /**
     * Stored under "newFirebaseId", with the same null-removes, otherwise-encrypt rule as
     * saveAccountId.
     */
    override suspend fun saveCurrentFirebaseId(firebaseId: String?) {
        withContext(dispatcher) {
            if (firebaseId == null) {
                sharedPreferences.edit().remove(NEW_FIREBASE_ID_KEY).commit()
                return@withContext
            }
            val encryptedData = crypto.encrypt(getOrCreateKeystoreAlias(), getBiometricsStatus(), firebaseId)
            sharedPreferences.edit().putString(NEW_FIREBASE_ID_KEY, encryptedData).commit()
        }
    }

    /**
     * Returns null for a missing or empty entry; otherwise decrypts with the current alias and
     * policy.
     */
    override suspend fun getCurrentFirebaseId(): String? = withContext(dispatcher) {
        val encryptedData = sharedPreferences.getString(NEW_FIREBASE_ID_KEY, null)
        return@withContext if (encryptedData.isNullOrEmpty()) null
        else crypto.decrypt(getOrCreateKeystoreAlias(), getBiometricsStatus(), encryptedData)
    }

    /**
     * Same encryption path as saveCurrentFirebaseId, but writes to the separate "oldFirebaseId"
     * key, which initializeTfa also clears.
     */
    override suspend fun saveOldFirebaseId(firebaseId: String?) {
        withContext(dispatcher) {
            if (firebaseId == null) {
                sharedPreferences.edit().remove(OLD_FIREBASE_ID_KEY).commit()
                return@withContext
            }
            val encryptedData = crypto.encrypt(getOrCreateKeystoreAlias(), getBiometricsStatus(), firebaseId)
            sharedPreferences.edit().putString(OLD_FIREBASE_ID_KEY, encryptedData).commit()
        }
    }

    /**
     * Returns false until setNotificationPermissionAsked has committed true.
     */
    override suspend fun isNotificationPermissionAsked(): Boolean = withContext(dispatcher) {
        sharedPreferences.getBoolean(IS_NOTIFICATION_PERMISSION_ASKED, false)
    }

}
