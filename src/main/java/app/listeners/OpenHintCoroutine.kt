/*
 * Wraps openHint as a suspend call that runs it on the view model's dispatcher and waits.
 */
package app.listeners

import jp.go.lorvevan.app.registration.ui.ScanCardBottomSheetViewModel
import jp.go.lorvevan.app.registration.ui.openHint
import kotlinx.coroutines.withContext

/**
 * open hint
 */
suspend fun ScanCardBottomSheetViewModel.openHintCoroutine() {
    withContext(this.dispatcher) {
        openHint()
    }
}
