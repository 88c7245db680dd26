package jp.go.lorvevan.app.registration.ui

/**
 * Suspends until the channel accepts ShowWebContent; no state is changed here.
 */
internal suspend fun RegistrationActivityViewModel.openHint() = closeSignal.send(RegistrationActivityViewModel.UiEvent.ShowWebContent())
