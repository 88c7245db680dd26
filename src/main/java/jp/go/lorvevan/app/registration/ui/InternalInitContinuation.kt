package jp.go.lorvevan.app.registration.ui

import kotlinx.coroutines.withContext

/**
 * Checks run in a fixed order, and the first one that sends an event ends the call; the uuid is
 * loaded only if all checks pass.
 */
private suspend fun SignatureDetailsFragmentViewModel.internalInit(uuid: String?, forceRefresh: Boolean) {
    AppLogger.log("internalInit ${savedState.get<String>("uuid")} -> $uuid")
    if (uuid == null) return
    if (savedState.get<String>("uuid") == uuid && !forceRefresh) return
    // Stored before loading, so after a failure the same uuid is skipped unless forceRefresh is
    // set.
    savedState["uuid"] = uuid
    try {
        val updated = withContext(dispatcher) {
            internalCheckUpdate()
        }
        // When the update check reports an update, init stops here.
        if (updated) return
        if (!appStatusRepository.isLoggedIn()) {
            appInfoProvider.refresh()
            appStatusRepository.updateStatus(206)
        } else {
            if (migrationService.isAuthenticated(206)) {
                eventChannel.send(SignatureDetailsFragmentViewModel.Event.ShowEulaEvent)
                return
            }
        }
        // 端末の設定チェック
        if (!deviceStateProvider.isReady()) {
            eventChannel.send(SignatureDetailsFragmentViewModel.Event.ShowOverviewEvent)
            return
        }
        // バージョンが古い場合
        if (appStatusRepository.version() < 20230701) {
            AppLogger.log("overview ${appStatusRepository.version()}")
            eventChannel.send(SignatureDetailsFragmentViewModel.Event.ShowSignatureEvent)
            return
        }
        // EULAのバージョンが古い場合
        if (appStatusRepository.eulaVersion() < 20230701) {
            AppLogger.log("eula ${appStatusRepository.eulaVersion()}")
            eventChannel.send(SignatureDetailsFragmentViewModel.Event.ShowCompletedEvent)
            return
        }
        withContext(dispatcher) {
            signatureDetailsInternalLoad(uuid)
        }
    } catch (t: Exception) {
        AppLogger.error(t)
        eventChannel.send(SignatureDetailsFragmentViewModel.Event.ShowErrorEvent(t))
    }
}
