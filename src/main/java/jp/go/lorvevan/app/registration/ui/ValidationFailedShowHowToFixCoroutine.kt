/*
 * Sends the Retry event through the given view model's events stream, nothing more.
 */
package jp.go.lorvevan.app.registration.ui

suspend fun validationFailedShowHowToFixCoroutine(viewModel: ScanCardValidationFailedFragmentViewModel) {
    viewModel.events.emit(ScanCardValidationFailedFragmentViewModel.Event.Retry)
}
