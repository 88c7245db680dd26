package app.prefs

/** The outcome of an app update check. */
sealed class UpdateCheckResult {
    /** The installed version is the latest one. */
    object UpToDate : UpdateCheckResult()

    /** The installed version may no longer be used; the app must be updated. */
    data class ForceUpdateAvailable(val appVersion: String, val latestVersion: String) : UpdateCheckResult()

    /** A newer version exists; updating is optional. */
    data class OptionalUpdateAvailable(val appVersion: String, val latestVersion: String) : UpdateCheckResult()
}
