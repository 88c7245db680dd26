/*
 * Migrates the app's stored preference data forward to a target version by working on a scratch
 * copy. migrate clears a separate "migrated.xml" store, copies the legacy preferences into it and
 * runs each version step that the stored data has not yet reached. It then records the target
 * version, clears the legacy store, copies the result back and empties the scratch store.
 * needMigration compares the data version held in the legacy preferences with the version that
 * matches a given code. All of this work runs on the injected dispatcher.
 */
package app.migration

import android.app.Application
import android.content.SharedPreferences
import androidx.core.content.edit
import app.platform.AppInfoProvider
import app.platform.SecurityStateProvider
import app.di.AppVersion
import logging.AppLogger
import app.prefs.AppStatusRepository
import app.prefs.AppStatusRepositoryImpl
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * The legacy repository is where data is read from and written back to; application and
 * securityStateProvider are used only to build the scratch store.
 */
internal class MigrationServiceImpl(
    private val dispatcher: CoroutineDispatcher,
    private val appInfo: AppInfoProvider,
    private val legacyPrefs: AppStatusRepository,
    private val legacyCryptoService: CryptoService,
    application: Application,
    securityStateProvider: SecurityStateProvider
) : AuthStateChecker {

    /**
     * This scratch store is emptied at the start of each migrate call, so data left over from an
     * earlier run is dropped before it is read.
     */
    private val migratedPrefs = AppStatusRepositoryImpl(
        dispatcher,
        application,
        "migrated.xml",
        KeyStoreCryptoService(dispatcher, securityStateProvider)
    )

    override suspend fun needMigration(appVersion: Int): Boolean {
        return withContext(dispatcher) {
            // A code that matches no AppVersion falls back to V1_0_0.
            val currentAppVersion = AppVersion.values().find { it.code == appVersion } ?: AppVersion.V1_0_0
            val currentDataVersion = getCurrentDataVersionCode(legacyPrefs)

            AppLogger.log("migrate currentAppVersion: $currentAppVersion, currentDataVersion:$currentDataVersion")
            currentDataVersion < currentAppVersion
        }
    }

    override suspend fun migrate() {
        withContext(dispatcher) {
            appInfo.getVersionCode()
            // version code this build migrates the stored data to
            val appVersion = 206

            withContext(dispatcher) {
                val currentAppVersion = AppVersion.values().find { it.code == appVersion } ?: AppVersion.V1_0_0

                // reset the migrated target to a copy of the legacy preferences
                migratedPrefs.sharedPreferences.clearPreferences()
                // Because the copy follows a clear, the data version read from the scratch store
                // is the same one needMigration reads from legacyPrefs.
                legacyPrefs.sharedPreferences.copyPreferences(migratedPrefs.sharedPreferences)
                val currentDataVersion = getCurrentDataVersionCode(migratedPrefs)

                // needMigration reads the data version from legacyPrefs, as Home's start-up check
                // does; migratedPrefs is empty outside a migration.
                if (!needMigration(appVersion)) {
                    AppLogger.log("Skip migration ${currentDataVersion.versionName}")

                    return@withContext
                }

                // The steps run in order, and each runs only when the data is older than its
                // version and the target code reaches it. For example, with target 206 and data at
                // V1_1_0, this check fails, while 3 and 200 are both at most 206, so the next two
                // steps run.
                if (currentDataVersion < AppVersion.V1_1_0 && appVersion >= 2) {
                    AppLogger.log("Migrating data to version v1.1.0")

                    migratedPrefs.saveVersionCode(2)
                }

                if (currentDataVersion < AppVersion.V1_2_0 && appVersion >= 3) {
                    AppLogger.log("Migrating data to version v1.2.0")

                    val preferences = migratedPrefs.sharedPreferences
                    // commit = true writes at once, and the contains checks keep any existing
                    // values, so only missing flags are set to the string "false".
                    preferences.edit(commit = true) {
                        if (!preferences.contains("isLaunch")) {
                            putString("isLaunch", "false")
                        }

                        if (!preferences.contains("isConfirmedAppOverview")) {
                            putString("isConfirmedAppOverview", "false")
                        }
                    }

                    migratedPrefs.saveVersionCode(3)
                }

                if (currentDataVersion < AppVersion.V2_0_0 && appVersion >= 200) {
                    AppLogger.log("Migrating data to version v2.0.0")

                    // This step saves no version code itself; the saveVersionCode call below
                    // records the target.
                    migrateFrom120To200(migratedPrefs, legacyCryptoService)
                }

                // store the new data version in the migrated target
                migratedPrefs.saveVersionCode(currentAppVersion.code)

                // copy the migrated data back into the legacy preferences
                legacyPrefs.sharedPreferences.clearPreferences()
                // Clearing the legacy store first means keys that are absent from the scratch
                // store do not remain in it after the copy.
                migratedPrefs.sharedPreferences.copyPreferences(legacyPrefs.sharedPreferences)

                // clear the migrated target preferences
                migratedPrefs.sharedPreferences.clearPreferences()
            }
        }
    }

    // The body is ClearPreferencesCoroutine (a compiled suspend lambda).
    @Suppress("UNCHECKED_CAST")
    private suspend fun SharedPreferences.clearPreferences(): Boolean =
        withContext(dispatcher, ClearPreferencesCoroutine(this, null) as suspend CoroutineScope.() -> Boolean)
}
