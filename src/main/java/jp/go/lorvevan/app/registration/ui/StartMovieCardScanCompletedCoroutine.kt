/*
 * Starts the scan-complete animation after flagging the previous token cancelled, passing a fresh
 * token and a callback that invokes onComplete.
 */
package jp.go.lorvevan.app.registration.ui

import java.util.concurrent.atomic.AtomicBoolean
import jp.go.lorvevan.app.R

suspend fun ScanCardBottomSheetViewModel.startMovieCardScanCompletedCoroutine(onComplete: () -> Unit) {
    val viewModel = this
    // Same hand-off as the other starters: cancel the old token, then store the new one before
    // emitting.
    viewModel.cancelLoopToken?.set(true)
    val cancelToken = AtomicBoolean(false)
    viewModel.cancelLoopToken = cancelToken
    viewModel.events.emit(
        ScanCardBottomSheetViewModel.Event.StartMovie(
            R.raw.scan_card_complete,
            R.drawable.scan_card_complete,
            cancelToken
        ) { onComplete.invoke() },
    )
}
