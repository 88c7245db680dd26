/*
 * Sends the Finish event through the given view model's events stream, nothing else.
 */
package jp.go.lorvevan.app.registration.ui

suspend fun certificateExpiredCloseCoroutine(viewModel: ScanCardCertificateExpiredFragmentViewModel) {
    viewModel.events.emit(ScanCardCertificateExpiredFragmentViewModel.Event.Finish)
}
