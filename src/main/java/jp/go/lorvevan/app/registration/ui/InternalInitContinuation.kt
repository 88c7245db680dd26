package jp.go.lorvevan.app.registration.ui

import kotlinx.coroutines.withContext
import logging.AppLogger

/**
 * Checks run in a fixed order, and the first one that sends an event ends the call; the uuid is
 * loaded only if all checks pass. The update check runs before, in checkUpdate.
 */
internal suspend fun SignatureDetailsFragmentViewModel.internalInit(uuid: String?, forceRefresh: Boolean) {
    AppLogger.log("internalInit ${savedStateHandle.get<String>("uuid")} -> $uuid")
    if (uuid == null) return
    if (savedStateHandle.get<String>("uuid") == uuid && !forceRefresh) return
    // Stored before loading, so after a failure the same uuid is skipped unless forceRefresh is
    // set.
    savedStateHandle["uuid"] = uuid
    try {
        if (!appStatusRepository.isLogin()) {
            appStatusRepository.saveVersionCode(appInfoProvider.getVersionCode())
        } else {
            if (migrationService.needMigration(appInfoProvider.getVersionCode())) {
                eventChannel.emit(SignatureDetailsFragmentViewModel.Event.NavigateEvent)
                return
            }
        }
        // 端末の設定チェック
        if (!deviceStateProvider.isReady()) {
            eventChannel.emit(SignatureDetailsFragmentViewModel.Event.RetryEvent)
            return
        }
        // バージョンが古い場合
        if (appStatusRepository.getOverviewVersion() < 20230701) {
            AppLogger.log("overview ${appStatusRepository.getOverviewVersion()}")
            eventChannel.emit(SignatureDetailsFragmentViewModel.Event.BackToNfcAuthEvent)
            return
        }
        // EULAのバージョンが古い場合
        if (appStatusRepository.getEulaVersion() < 20230701) {
            AppLogger.log("eula ${appStatusRepository.getEulaVersion()}")
            eventChannel.emit(SignatureDetailsFragmentViewModel.Event.FinishEvent)
            return
        }
        withContext(dispatcher) {
            internalLoad(uuid)
        }
    } catch (t: Exception) {
        AppLogger.error(t)
        eventChannel.emit(SignatureDetailsFragmentViewModel.Event.ExceptionOccurred(t))
    }
}
