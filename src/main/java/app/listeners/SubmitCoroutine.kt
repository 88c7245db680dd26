package app.listeners

import jp.go.lorvevan.app.registration.PersonalInformation
import jp.go.lorvevan.app.registration.ui.SubmitFragmentViewModel
import kotlinx.coroutines.withContext

/**
 * submit information
 */
suspend fun SubmitFragmentViewModel.submitCoroutine(uuid: String, certificate: String, signature: String, personalInformation: PersonalInformation) {
    // Runs on the view model's dispatcher and suspends until submit returns; argument order
    // differs from this function.
    withContext(this.dispatcher) {
        // the inner call takes the first string last
        submit(certificate, signature, uuid, personalInformation)
    }
}
