/*
 * Sends the Finish event through the given view model's events stream only.
 */
package jp.go.lorvevan.app.registration.ui

suspend fun validationFailedCloseCoroutine(viewModel: ScanCardValidationFailedFragmentViewModel) {
    viewModel.events.emit(ScanCardValidationFailedFragmentViewModel.Event.Finish)
}
