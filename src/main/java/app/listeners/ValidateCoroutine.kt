package app.listeners

import jp.go.lorvevan.app.registration.ui.RegistrationActivityViewModel
import kotlinx.coroutines.withContext

/**
 * validate
 */
suspend fun RegistrationActivityViewModel.validateCoroutine() {
    // Runs validate in eventFlow as the coroutine context, suspending the caller until done.
    withContext(this.eventFlow) {
        validate()
    }
}
