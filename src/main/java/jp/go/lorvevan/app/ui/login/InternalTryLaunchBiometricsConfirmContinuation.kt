/*
 * Either finishes the login or defers it. If biometrics are available but no policy is set yet, it
 * emits Dismiss and skips complete. Otherwise it runs complete on the dispatcher.
 */
package jp.go.lorvevan.app.ui.login

import kotlinx.coroutines.withContext
import logging.AppLogger
import app.prefs.AuthPolicy

/**
 * 生体認証の確認画面の起動を試みる
 */
internal suspend fun LoginFragmentViewModel.internalTryLaunchBiometricsConfirm() {
    AppLogger.debug("internalTryLaunchBiometricsConfirm")

    if (securityStateProvider.isBiometricsAvailable()
        && appStatusRepository.getBiometricsStatus() == AuthPolicy.NOT_SET
    ) {
        // 生体認証が利用可能かつ認証の設定が未設定の場合、ログイン確定処理を行わずにイベントを通知する
        events.emit(LoginFragmentViewModel.ViewEvent.Dismiss)
        return
    }
    // ログイン確定処理
    withContext(dispatcher) {
        complete()
    }
}
