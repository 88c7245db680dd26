/*
 * Suspending wrapper that runs startMovie on the view model's dispatcher, passing validationTime
 * through unchanged, and resumes after it returns.
 */
package app.listeners

import jp.go.lorvevan.app.registration.ui.ScanCardFragmentViewModel
import jp.go.lorvevan.app.registration.ui.startMovie
import kotlinx.coroutines.withContext

/**
 * start movie
 */
suspend fun ScanCardFragmentViewModel.startMovieCoroutine(validationTime: Long) {
    withContext(this.dispatcher) {
        startMovie(validationTime)
    }
}
