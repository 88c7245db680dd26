package jp.go.lorvevan.app.ui.login

import jp.go.lorvevan.app.R

/**
 * サーバ応答不正のエラーを通知する
 */
private suspend fun LoginFragmentViewModel.setHtml() {
    // Only sends the invalid server response error; no HTML is handled here.
    events.send(
        LoginFragmentViewModel.ViewEvent.ResourceError(
            R.string.login_failed_server_response_invalid
        )
    )
}
