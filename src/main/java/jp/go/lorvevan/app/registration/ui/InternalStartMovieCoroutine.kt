/*
 * Waits timeoutMillis, then emits Finish; cancelling during the wait skips the emit.
 */
package jp.go.lorvevan.app.registration.ui

import kotlinx.coroutines.delay

suspend fun ScanCardFragmentViewModel.startMovie(timeoutMillis: Long) {
    delay(timeoutMillis)
    events.emit(ScanCardFragmentViewModel.Event.Finish)
}
