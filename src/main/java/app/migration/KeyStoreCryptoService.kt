/*
 * Encrypts and decrypts strings with AES-256/GCM keys held in the Android Keystore under an alias
 * chosen by the caller. Both directions fetch that alias's key, or generate it on first use, and
 * the auth policy only shapes a newly generated key. Ciphertext is carried as a hex IV and hex
 * ciphertext joined by a dot.
 */
package app.migration

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import app.prefs.AuthPolicy
import app.platform.SecurityStateProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext
import java.nio.charset.StandardCharsets
import java.security.KeyStore
import java.security.KeyStoreException
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

class KeyStoreCryptoService(
    private val dispatcher: CoroutineDispatcher,
    val keyProvider: SecurityStateProvider
) : CryptoService {

    private val keyStore: KeyStore =
        KeyStore.getInstance("AndroidKeyStore").apply {
            load(null)
        }

    override suspend fun decrypt(keystoreAlias: String, options: AuthPolicy, encryptData: String): String = withContext(dispatcher) {

        val secretKey = initKeyStore(keystoreAlias, options)

        // Only the first two dot-separated parts are read; "0a1b.ff00", for example, yields IV
        // bytes 0a1b and ciphertext ff00. A string without a dot fails before any cipher work.
        val bytes = if (encryptData.contains(".")) {
            encryptData.split(".").let {
                val ivLiteral = it[0]
                val cipherLiteral = it[1]
                HexCodec.hexToBytes(ivLiteral) to HexCodec.hexToBytes(cipherLiteral)
            }
        }
        else throw IllegalArgumentException("initialization vector not found.")

        val (iv, encrypted) = bytes

        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // doFinal verifies the 128-bit GCM tag and throws when the data, IV or key do not match.
        cipher.init(Cipher.DECRYPT_MODE, secretKey, GCMParameterSpec(128, iv))

        val plaintext = cipher.doFinal(encrypted)

        return@withContext String(plaintext, StandardCharsets.UTF_8)
    }

    override suspend fun encrypt(keystoreAlias: String, options: AuthPolicy, rawData: String): String = withContext(dispatcher) {

        val secretKey = initKeyStore(keystoreAlias, options)

        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // No IV is passed, because the key requires randomized encryption; the cipher generates a
        // fresh IV, which is read back after doFinal.
        cipher.init(Cipher.ENCRYPT_MODE, secretKey)

        val encrypted = cipher.doFinal(rawData.toByteArray(StandardCharsets.UTF_8))
        val iv = cipher.iv

        val ivLiteral = HexCodec.bytesToHex(iv)

        val dataLiteral = HexCodec.bytesToHex(encrypted)

        // Stored as "<hex iv>.<hex ciphertext>"
        return@withContext "$ivLiteral.$dataLiteral"
    }

    @Throws(KeyStoreException::class)
    override fun validateAlias(keystoreAlias: String) {
        // After deletion, the next encrypt or decrypt generates a new key, so text encrypted under
        // the old key can no longer be decrypted.
        if(!keyStore.containsAlias(keystoreAlias)) return
        keyStore.deleteEntry(keystoreAlias)
    }

    private suspend fun initKeyStore(keyAlias: String, options: AuthPolicy): SecretKey {
         return withContext(dispatcher) {
            initKey(keyAlias, options)
        }
    }

    private suspend fun initKey(keyAlias: String, options: AuthPolicy): SecretKey = withContext(dispatcher) {

        // An existing key is reused as is, so a changed AuthPolicy takes effect only after
        // validateAlias deletes the alias.
        if (keyStore.containsAlias(keyAlias)) {
            return@withContext keyStore.getKey(keyAlias, null) as SecretKey
        }

        val builder = KeyGenParameterSpec.Builder(
            keyAlias,
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
        )
            .setKeySize(256)
            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .setRandomizedEncryptionRequired(true)

        // The body is UserAuthSetupCoroutine (a compiled suspend lambda).
        @Suppress("UNCHECKED_CAST")
        withContext(dispatcher, UserAuthSetupCoroutine(builder, options, this@KeyStoreCryptoService, null) as suspend CoroutineScope.() -> Unit)

        // The spec is built only after UserAuthSetupCoroutine has received the builder and the
        // policy, so any settings it adds are included.
        val keySpec = builder.build()

        // Using the keystore's own provider creates the key inside the Keystore under the alias.
        val keyGen = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, keyStore.provider)

        keyGen.init(keySpec)

        return@withContext keyGen.generateKey()
    }
}
