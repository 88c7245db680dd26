/*
 * Resolves which AppVersion the stored data belongs to: a saved code maps to its enum entry,
 * otherwise legacy keys decide.
 */
package app.migration

import app.di.AppVersion
import app.prefs.AppStatusRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun getCurrentDataVersionCode(prefs: AppStatusRepository) = withContext(Dispatchers.Default) {

    val currentCode = prefs.getVersionCode()

    // A negative code means none was saved, and both legacy keys must exist to infer V1_2_0.
    return@withContext if (currentCode < 0) {

        val appPrefs = prefs.sharedPreferences

        if(appPrefs.contains("isLaunch") && appPrefs.contains("isConfirmedAppOverview")) AppVersion.V1_2_0
        else AppVersion.V1_0_0

    } else AppVersion.values().firstOrNull {
        it.code == currentCode
    } ?: AppVersion.V1_0_0
}
