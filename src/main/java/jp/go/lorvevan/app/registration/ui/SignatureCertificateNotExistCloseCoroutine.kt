/*
 * Sends the Finish event through the given view model's events stream and does nothing else.
 */
package jp.go.lorvevan.app.registration.ui

suspend fun signatureCertificateNotExistCloseCoroutine(viewModel: ScanCardSignatureCertificateNotExistFragmentViewModel) {
    viewModel.events.emit(ScanCardSignatureCertificateNotExistFragmentViewModel.Event.Finish)
}
