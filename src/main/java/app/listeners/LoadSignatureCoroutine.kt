/*
 * Gives the view model's load a suspending form that switches to the view model's dispatcher.
 */
package app.listeners

import jp.go.lorvevan.app.registration.ui.SignatureDetailsFragmentViewModel
import kotlinx.coroutines.withContext

/**
 * load signature details
 */
suspend fun SignatureDetailsFragmentViewModel.loadSignatureCoroutine(contractId: String) {
    withContext(this.dispatcher) {
        load(contractId)
    }
}
