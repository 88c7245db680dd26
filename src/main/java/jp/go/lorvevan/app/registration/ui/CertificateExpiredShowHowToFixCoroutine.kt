/*
 * Sends the Retry event through the given view model's events stream, nothing else.
 */
package jp.go.lorvevan.app.registration.ui

suspend fun certificateExpiredShowHowToFixCoroutine(viewModel: ScanCardCertificateExpiredFragmentViewModel) {
    viewModel.events.emit(ScanCardCertificateExpiredFragmentViewModel.Event.Retry)
}
