package jp.go.lorvevan.app.registration.ui

/**
 * Suspends until the channel accepts CloseEvent; no UI state is changed here.
 */
internal suspend fun SignatureDetailsFragmentViewModel.next() = eventChannel.send(SignatureDetailsFragmentViewModel.Event.CloseEvent)
