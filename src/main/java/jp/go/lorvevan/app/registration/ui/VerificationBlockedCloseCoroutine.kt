/*
 * Sends the Finish event through the given view model's events stream and nothing else.
 */
package jp.go.lorvevan.app.registration.ui

suspend fun verificationBlockedCloseCoroutine(viewModel: ScanCardVerificationBlockedFragmentViewModel) {
    viewModel.events.emit(ScanCardVerificationBlockedFragmentViewModel.Event.Finish)
}
