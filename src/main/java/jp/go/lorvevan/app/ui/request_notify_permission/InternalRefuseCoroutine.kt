/*
 * Runs the refuse choice by disabling both buttons, recording that permission was asked, and then
 * emitting Dismissed, which the fragment answers by finishing with a not-granted result.
 */
package jp.go.lorvevan.app.ui.request_notify_permission

import logging.AppLogger

internal suspend fun RequestNotifyPermissionFragmentViewModel.internalRefuse() {
    try {
        // UI無効化
        uiState.value = RequestNotifyPermissionFragmentViewModel.UiState(
            isConfigureButtonEnabled = false,
            isRefuseButtonEnabled = false
        )
        appStatusRepository.setNotificationPermissionAsked()

    } catch (e: Exception) {
        AppLogger.logException(e)
        // Rethrowing here means Dismissed is never emitted if disabling or recording fails.
        throw e
    }
    try {
        // 画面を閉じるイベントを送出
        navigationChannel.emit(RequestNotifyPermissionFragmentViewModel.Event.Dismissed)

    } catch (e: Exception) {
        AppLogger.logException(e)
        throw e
    }
}
