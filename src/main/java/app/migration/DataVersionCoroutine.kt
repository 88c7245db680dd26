package app.migration

import app.di.AppVersion
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MigrationServiceImpl.getCurrentDataVersionCode() = withContext(Dispatchers.Default) {

    val currentCode = appInfo.loadDataVersionCode()

    // A negative code means none is stored. Having both flags means V1_2_0.
    return@withContext if (currentCode < 0) {

        val appPrefs = appInfo.getPreferences()

        if(appPrefs.contains("isLaunch") && appPrefs.contains("isConfirmedAppOverview")) AppVersion.V1_2_0
        else AppVersion.V1_0_0

    } else AppVersion.values().firstOrNull {
        it.code == currentCode
    } ?: AppVersion.V1_0_0
}
