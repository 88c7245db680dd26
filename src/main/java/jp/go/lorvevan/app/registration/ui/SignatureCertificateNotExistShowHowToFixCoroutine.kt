/*
 * Sends the Retry event through the given view model's events stream and does nothing else.
 */
package jp.go.lorvevan.app.registration.ui

suspend fun signatureCertificateNotExistShowHowToFixCoroutine(viewModel: ScanCardSignatureCertificateNotExistFragmentViewModel) {
    viewModel.events.emit(ScanCardSignatureCertificateNotExistFragmentViewModel.Event.Retry)
}
