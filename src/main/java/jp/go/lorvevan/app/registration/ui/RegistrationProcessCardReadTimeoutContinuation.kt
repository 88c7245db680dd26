package jp.go.lorvevan.app.registration.ui

/**
 * Suspends until the flow hands Cancelled to its collectors; a card-read timeout is reported as
 * cancellation.
 */
internal suspend fun RegistrationActivityViewModel.onCardReadTimeout() = closeSignal.emit(RegistrationActivityViewModel.ProcessResult.Cancelled)
