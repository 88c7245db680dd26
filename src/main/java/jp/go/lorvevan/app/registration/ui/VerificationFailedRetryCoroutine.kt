/*
 * Emits a Retry event carrying the given ApType request on the view model's events stream.
 */
package jp.go.lorvevan.app.registration.ui

import app.signing.ApType

suspend fun verificationFailedRetryCoroutine(
    viewModel: ScanCardVerificationFailedFragmentViewModel,
    request: ApType,
) {
    viewModel.events.emit(ScanCardVerificationFailedFragmentViewModel.Event.Retry(request))
}
