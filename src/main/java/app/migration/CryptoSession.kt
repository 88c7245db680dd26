/*
 * events() returns a MutableStateFlow, so any holder can set the state too.
 */
package app.migration

import kotlinx.coroutines.flow.MutableStateFlow

interface CryptoSession {
    fun open()

    fun close()

    fun release()

    fun reset()

    fun events(): MutableStateFlow<CryptoResult?>

    suspend fun readKey(): String
}
