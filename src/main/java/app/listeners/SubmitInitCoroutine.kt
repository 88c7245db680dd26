package app.listeners

import app.signing.SigningInfo
import jp.go.lorvevan.app.registration.ui.SubmitFragmentViewModel
import kotlinx.coroutines.withContext

/**
 * init
 */
suspend fun SubmitFragmentViewModel.submitInitCoroutine(info: SigningInfo) {
    // Switches to the view model's dispatcher and suspends until submitInit returns.
    withContext(this.dispatcher) {
        submitInit(info)
    }
}
