package jp.go.lorvevan.app.registration.ui

/**
 * Only sends ShowHowToFixEvent; no other state changes.
 */
internal suspend fun NfcNotSupportedFragmentViewModel.showHowToFix() {
    events.send(NfcNotSupportedFragmentViewModel.Event.ShowHowToFixEvent)
}
