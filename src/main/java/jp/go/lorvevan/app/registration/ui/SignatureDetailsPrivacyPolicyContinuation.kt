package jp.go.lorvevan.app.registration.ui

/**
 * Suspends until the channel accepts BackEvent; no UI state is changed here.
 */
internal suspend fun SignatureDetailsFragmentViewModel.showPrivacyPolicy() = eventChannel.send(SignatureDetailsFragmentViewModel.Event.BackEvent)
