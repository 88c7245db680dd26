/*
 * Suspending wrapper that runs submitInit on the view model's dispatcher; a null ClientInfo is
 * passed on as it is.
 */
package app.listeners

import app.signing.ClientInfo
import jp.go.lorvevan.app.registration.ui.SubmitFragmentViewModel
import jp.go.lorvevan.app.registration.ui.submitInit
import kotlinx.coroutines.withContext

/**
 * init
 */
suspend fun SubmitFragmentViewModel.submitInitCoroutine(info: ClientInfo?) {
    withContext(this.dispatcher) {
        submitInit(info)
    }
}
