package app.listeners

import android.nfc.Tag
import java.io.File
import jp.go.lorvevan.app.registration.ui.RegistrationActivityViewModel
import kotlinx.coroutines.withContext

/**
 * process tag
 */
suspend fun RegistrationActivityViewModel.processTagCoroutine(tag: Tag, validationFile: File) {
    // Runs processTag on the view model's dispatcher and suspends until it returns.
    withContext(this.dispatcher) {
        processTag(tag, validationFile)
    }
}
