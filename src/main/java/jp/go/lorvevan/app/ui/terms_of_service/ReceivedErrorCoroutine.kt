package jp.go.lorvevan.app.ui.terms_of_service

import jp.go.lorvevan.app.ui.terms_of_service.TermsOfServiceFragmentViewModel.ViewModelEvent

/**
 * エラーを捕捉
 */
@Throws(Exception::class)
suspend fun TermsOfServiceFragmentViewModel.onReceivedError() {
    // ダイアログを表示
    events.emit(ViewModelEvent.ShowRetryDialogEvent)
}
