package jp.go.lorvevan.app.registration.ui

/**
 * Suspends until the flow hands ShowWebContent to its collectors; no state is changed here.
 */
internal suspend fun RegistrationActivityViewModel.openHint() = closeSignal.emit(RegistrationActivityViewModel.ProcessResult.ShowWebContent())
