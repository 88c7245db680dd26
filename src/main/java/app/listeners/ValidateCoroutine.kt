package app.listeners

import jp.go.lorvevan.app.registration.ui.RegistrationActivityViewModel
import jp.go.lorvevan.app.registration.ui.validate
import kotlinx.coroutines.withContext

/**
 * validate
 */
suspend fun RegistrationActivityViewModel.validateCoroutine() {
    // Runs validate on the view model's dispatcher, suspending the caller until done.
    withContext(this.dispatcher) {
        validate()
    }
}
