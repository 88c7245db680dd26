/*
 * Runs the configure choice by disabling both buttons, recording through the repository that
 * permission was asked, and then emitting NavigateToSettings, which the fragment turns into a
 * system permission request.
 */
package jp.go.lorvevan.app.ui.request_notify_permission

import logging.AppLogger

internal suspend fun RequestNotifyPermissionFragmentViewModel.internalConfigure() {
    try {
        // UI無効化
        uiState.value = RequestNotifyPermissionFragmentViewModel.UiState(
            isConfigureButtonEnabled = false,
            isRefuseButtonEnabled = false
        )
        appStatusRepository.setNotificationPermissionAsked()

    } catch (e: Exception) {
        AppLogger.logException(e)
        // Rethrowing here means the navigation event is never emitted if disabling or recording
        // fails.
        throw e
    }
    try {
        // 通知権限リクエストへ遷移
        navigationChannel.emit(RequestNotifyPermissionFragmentViewModel.Event.NavigateToSettings)

    } catch (e: Exception) {
        AppLogger.logException(e)
        throw e
    }
}
