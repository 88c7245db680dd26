/*
 * validateAlias is synchronous and declares KeyStoreException. encrypt and decrypt suspend and map
 * plain Strings to cipher Strings.
 */
package app.migration

import java.security.KeyStoreException

import app.prefs.AuthPolicy

interface CryptoService {
    @Throws(KeyStoreException::class)
    fun validateAlias(keystoreAlias: String)
    suspend fun encrypt(keystoreAlias: String, authPolicy: AuthPolicy, plainText: String): String
    suspend fun decrypt(keystoreAlias: String, authPolicy: AuthPolicy, cipherText: String): String
}
