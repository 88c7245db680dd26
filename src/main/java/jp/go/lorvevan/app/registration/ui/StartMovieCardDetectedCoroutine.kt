/*
 * Starts the scanning animation: the previous movie's token is flagged cancelled, a fresh token is
 * stored, and StartMovie is emitted with no completion callback.
 */
package jp.go.lorvevan.app.registration.ui

import java.util.concurrent.atomic.AtomicBoolean
import jp.go.lorvevan.app.R

suspend fun ScanCardBottomSheetViewModel.startMovieCardDetectedCoroutine() {
    val viewModel = this
    // Setting the old token true signals its holder to stop; on the first call the token is null
    // and this is skipped.
    viewModel.cancelLoopToken?.set(true)
    val cancelToken = AtomicBoolean(false)
    // The token is stored before emitting so that any later starter can cancel this movie.
    viewModel.cancelLoopToken = cancelToken
    viewModel.events.emit(
        ScanCardBottomSheetViewModel.Event.StartMovie(
            R.raw.scan_card_scanning,
            R.drawable.scan_card_scanning,
            cancelToken,
            null,
        ),
    )
}
