/*
 * A single suspend call that switches to the injected dispatcher and returns UpToDate.
 */
package app.prefs

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Update check against the version data kept with the app status. No source of a newer version
 * (store or server) is part of this app, so the installed version counts as the latest one.
 */
class UpdateInformationRepositoryImpl(
    private val dispatcher: CoroutineDispatcher,
    private val appStatusRepository: AppStatusRepository,
) : UpdateInformationRepository {

    override suspend fun checkUpdate(): UpdateCheckResult = withContext(dispatcher) {
        // Callers that branch on ForceUpdateAvailable or OptionalUpdateAvailable never reach those
        // branches through this class.
        UpdateCheckResult.UpToDate
    }
}
