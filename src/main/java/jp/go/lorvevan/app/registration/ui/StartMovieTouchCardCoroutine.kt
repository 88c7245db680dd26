/*
 * Starts the touch-card animation: the previous token is flagged cancelled, a fresh one is stored,
 * and StartMovie is emitted without a completion callback.
 */
package jp.go.lorvevan.app.registration.ui

import java.util.concurrent.atomic.AtomicBoolean
import jp.go.lorvevan.app.R

suspend fun ScanCardBottomSheetViewModel.startMovieTouchCardCoroutine() {
    val viewModel = this
    viewModel.cancelLoopToken?.set(true)
    val cancelToken = AtomicBoolean(false)
    // Storing the token before the emit lets a later starter cancel this movie.
    viewModel.cancelLoopToken = cancelToken
    viewModel.events.emit(
        ScanCardBottomSheetViewModel.Event.StartMovie(
            R.raw.scan_card_touch_card,
            R.drawable.scan_card_touch_card,
            cancelToken,
            null,
        ),
    )
}
