package app.listeners

import android.nfc.Tag
import java.io.File
import jp.go.lorvevan.app.registration.ui.RegistrationActivityViewModel
import kotlinx.coroutines.withContext

/**
 * process tag
 */
suspend fun RegistrationActivityViewModel.processTagCoroutine(tag: Tag, validationFile: File) {
    // Runs processTag in eventFlow as the coroutine context and suspends until it returns.
    withContext(this.eventFlow) {
        processTag(tag, validationFile)
    }
}
