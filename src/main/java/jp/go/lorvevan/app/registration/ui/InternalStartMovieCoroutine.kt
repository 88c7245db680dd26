package jp.go.lorvevan.app.registration.ui

import kotlinx.coroutines.delay

suspend fun internalStartMovieCoroutine(timeoutMillis: Long, viewModel: ScanCardFragmentViewModel) {
    // Cancelling during the delay skips Finish. timeoutMillis <= 0 sends it at once.
    delay(timeoutMillis)
    viewModel.events.send(ScanCardFragmentViewModel.Event.Finish)
}
