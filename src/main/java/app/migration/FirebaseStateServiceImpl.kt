/*
 * Wraps the FirebaseMessaging singleton behind FirebaseStateService. open enables auto-init,
 * release deletes the token, and readKey suspends on the IO dispatcher until the token task
 * completes. A shared state flow carries a Changed signal that close sets and reset clears back to
 * null.
 */
package app.migration

import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

class FirebaseStateServiceImpl: FirebaseStateService {

    private val dispatcher =  Dispatchers.IO

    private val tokenState = MutableStateFlow<FirebaseState?>(null)

    override fun open() {
        FirebaseMessaging.getInstance()
            .isAutoInitEnabled = true
    }

    override fun release() {
        FirebaseMessaging.getInstance()
            .deleteToken()
    }

    override fun close() {
        tokenState.value = FirebaseState.Changed()
    }

    /**
     * Callers receive the mutable flow itself, so they can also write to it.
     */
    override fun events(): MutableStateFlow<FirebaseState?> {
        return tokenState
    }

    override suspend fun readKey(): String = withContext(dispatcher) {

        return@withContext FirebaseMessaging.getInstance()
            .token
            .await()

    }

    override fun reset() {
        tokenState.value = null
    }
}
