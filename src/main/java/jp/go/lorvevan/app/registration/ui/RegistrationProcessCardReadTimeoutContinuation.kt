package jp.go.lorvevan.app.registration.ui

/**
 * Suspends until the channel accepts Cancelled; a card-read timeout is reported as cancellation.
 */
internal suspend fun RegistrationActivityViewModel.processCardReadTimeout() = closeSignal.send(RegistrationActivityViewModel.UiEvent.Cancelled)
