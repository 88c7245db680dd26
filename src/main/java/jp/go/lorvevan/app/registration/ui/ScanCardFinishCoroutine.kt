/*
 * Waits one second, then emits the Finish event to listeners.
 */
package jp.go.lorvevan.app.registration.ui

import kotlinx.coroutines.delay

internal suspend fun ScanCardBottomSheetViewModel.finish() {
    delay(1000)
    events.emit(ScanCardBottomSheetViewModel.Event.Finish)
}
