/*
 * One suspend call that returns a sealed UpdateCheckResult for callers to branch on.
 */
package app.prefs

interface UpdateInformationRepository {
    /** Checks whether a newer version of the app must or may be installed. */
    suspend fun checkUpdate(): UpdateCheckResult
}
