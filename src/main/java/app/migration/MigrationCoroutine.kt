/*
 * Moves stored app state to the layout marked by version code 200. Each legacy preference is read
 * and, when non-empty, decrypted with the legacy crypto service. Four flag keys are then removed
 * in one synchronous commit, and the decrypted values are written back through the repository's
 * save methods. All values are read before any key is removed.
 */
package app.migration

import app.prefs.AppStatusRepository
import app.prefs.AuthPolicy

suspend fun migrateFrom120To200(
    store: AppStatusRepository,
    legacyCryptoService: CryptoService,
) {
    val prefs = store.sharedPreferences
    val editor = prefs.edit()

    // The legacy flags are decrypted, but their values are not carried over
    val isLaunchStr = prefs.getString("isLaunch", null)
    // An empty or literal "false" string short-circuits to false without decrypting. Otherwise the
    // decrypted text goes through toBoolean, which is true only for "true" in any letter case.
    val isLaunch = if (isLaunchStr.isNullOrEmpty() || isLaunchStr == "false") false
        else legacyCryptoService.decrypt("", AuthPolicy.NOT_SET, isLaunchStr).toBoolean()

    // The "false" default sends a missing key down the same no-decrypt path.
    val isConfirmedStr = prefs.getString("isConfirmedAppOverview", "false")
    val isConfirmed = if (isConfirmedStr.isNullOrEmpty() || isConfirmedStr == "false") false
        else legacyCryptoService.decrypt("", AuthPolicy.NOT_SET, isConfirmedStr).toBoolean()

    val isAgreedStr = prefs.getString("isAgreed", "false")
    val isAgreed = if (isAgreedStr.isNullOrEmpty() || isAgreedStr == "false") false
        else legacyCryptoService.decrypt("", AuthPolicy.NOT_SET, isAgreedStr).toBoolean()

    val accountIdStr = prefs.getString("accountId", null)
    // A missing or empty string yields null, so the matching save further down is skipped.
    val accountId = if (accountIdStr.isNullOrEmpty()) null
        else legacyCryptoService.decrypt("", AuthPolicy.NOT_SET, accountIdStr)

    val authTokenStr = prefs.getString("authToken", null)
    val authToken = if (authTokenStr.isNullOrEmpty()) null
        else legacyCryptoService.decrypt("", AuthPolicy.NOT_SET, authTokenStr)

    val firebaseIdStr = prefs.getString("newFirebaseId", null)
    val firebaseId = if (firebaseIdStr.isNullOrEmpty()) null
        else legacyCryptoService.decrypt("", AuthPolicy.NOT_SET, firebaseIdStr)

    val oldFirebaseIdStr = prefs.getString("oldFirebaseId", null)
    val oldFirebaseId = if (oldFirebaseIdStr.isNullOrEmpty()) null
        else legacyCryptoService.decrypt("", AuthPolicy.NOT_SET, oldFirebaseIdStr)

    val isFirebaseSavedStr = prefs.getString("isFirebaseSaved", null)
    val isFirebaseSaved = if (isFirebaseSavedStr.isNullOrEmpty() || isFirebaseSavedStr == "false") false
        else legacyCryptoService.decrypt("", AuthPolicy.NOT_SET, isFirebaseSavedStr).toBoolean()

    val metiIdStr = prefs.getString("metiId", null)
    val metiId = if (metiIdStr.isNullOrEmpty()) null
        else legacyCryptoService.decrypt("", AuthPolicy.NOT_SET, metiIdStr)

    // commit writes synchronously, so these removals complete before the repository saves start.
    editor.remove("isAgreed")
        .remove("isConfirmedAppOverview")
        .remove("isLaunch")
        .remove("isFirebaseSaved")
        .commit()

    accountId?.let { store.saveAccountId(it) }
    authToken?.let { store.saveAuthToken(it) }
    firebaseId?.let { store.saveCurrentFirebaseId(it) }
    oldFirebaseId?.let { store.saveOldFirebaseId(it) }
    metiId?.let { store.saveMetiId(it) }
    // Both versions are set to -1 whatever the legacy agreement flags held.
    store.saveEulaVersion(-1)
    store.saveOverviewVersion(-1)
    // This is saved even when false, including when the legacy key was absent.
    store.saveIsFirebaseSaved(isFirebaseSaved)

    // Saved last, so the version code advances only after every earlier save has been issued.
    store.saveVersionCode(200)
}
