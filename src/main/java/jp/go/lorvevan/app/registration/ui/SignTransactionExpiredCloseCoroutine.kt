package jp.go.lorvevan.app.registration.ui

import jp.go.lorvevan.app.registration.ui.SignTransactionExpiredFragmentViewModel.Event

/**
 * Suspends while emitting Finish on events, so it must be called from a coroutine.
 */
internal suspend fun SignTransactionExpiredFragmentViewModel.close() {
    events.emit(Event.Finish)
}
