/*
 * Emits the invalid-server-response error, the same message shown when registration arguments are
 * missing.
 */
package jp.go.lorvevan.app.ui.login

import jp.go.lorvevan.app.R

/**
 * サーバ応答不正のエラーを通知する
 */
internal suspend fun LoginFragmentViewModel.onUserInfoMissing() {
    events.emit(
        LoginFragmentViewModel.ViewEvent.ResourceError(
            R.string.login_failed_server_response_invalid
        )
    )
}
