package jp.go.lorvevan.app.registration.ui

/**
 * Only emits Loading; nothing is sent to the server here.
 */
internal suspend fun SubmitFragmentViewModel.redo() {
    events.send(SubmitFragmentViewModel.Event.Loading)
}
