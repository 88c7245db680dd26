/*
 * Declares the app's stored status: versions, tokens and IDs, flags and the biometrics choice.
 * Most calls suspend. setNotificationPermissionAsked and saveBiometricsStatus are synchronous, and
 * sharedPreferences exposes the store itself.
 */
package app.prefs

import android.content.SharedPreferences

interface AppStatusRepository {
    /**
     * Any holder can read or edit entries directly, outside the typed calls.
     */
    val sharedPreferences: SharedPreferences

    suspend fun initializeTfa()

    fun setNotificationPermissionAsked()

    suspend fun isNotificationPermissionAsked(): Boolean

    suspend fun saveIsFirebaseSaved(isSaved: Boolean)

    suspend fun getEulaVersion(): Int

    suspend fun saveEulaVersion(version: Int)

    suspend fun getOverviewVersion(): Int

    suspend fun saveOverviewVersion(version: Int)

    suspend fun getVersionCode(): Int

    suspend fun saveVersionCode(versionCode: Int)

    suspend fun getAuthToken(): String?

    suspend fun saveAuthToken(token: String?)

    suspend fun getMetiId(): String?

    suspend fun saveMetiId(metiId: String?)

    suspend fun saveAccountId(accountId: String?)

    suspend fun getCurrentFirebaseId(): String?

    suspend fun saveCurrentFirebaseId(firebaseId: String?)

    suspend fun saveOldFirebaseId(firebaseId: String?)

    suspend fun isLogin(): Boolean

    suspend fun isPrefFileExist(): Boolean

    suspend fun getBiometricsStatus(): AuthPolicy

    /**
     * getBiometricsStatus suspends and this save does not, so it can be called from code that is
     * not suspending.
     */
    fun saveBiometricsStatus(biometricsStatus: AuthPolicy)
}
