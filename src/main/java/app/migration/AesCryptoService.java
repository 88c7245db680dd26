/*
 * Implements CryptoService with an AES key and IV fixed at construction. encrypt turns UTF-8 text
 * into AES/CBC/PKCS5Padding ciphertext and renders it as lowercase hex through HexCodec. decrypt
 * parses the hex back and decrypts it. The alias, auth policy and continuation arguments are
 * ignored, so both calls finish at once and return the String directly instead of suspending. Any
 * failure from the cipher or the hex codec leaves through rethrow unchanged.
 */
package app.migration;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.prefs.AuthPolicy;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

public final class AesCryptoService implements CryptoService {
    public final byte[] iv;
    public final byte[] key;

    public AesCryptoService(byte[] key, byte[] iv) {
        this.key = key;
        this.iv = iv;
    }

    @Override
    public void validateAlias(String keystoreAlias) {
        // 何もしない
    }

    @Override
    public Object encrypt(String keystoreAlias, AuthPolicy user, String data, Continuation<? super String> continuation) {

        String encryptData;
        try {
            SecretKeySpec secretKey = new SecretKeySpec(key, "AES");
            IvParameterSpec ivParameter = new IvParameterSpec(iv);
            // Each call builds its own Cipher, so no cipher state is shared between calls. With
            // the same key and IV, equal plaintexts always give equal hex output.
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivParameter);
            byte[] plaintext = data.getBytes(Charsets.UTF_8);
            byte[] encryptionPayload = cipher.doFinal(plaintext);
            Intrinsics.checkNotNullExpressionValue(encryptionPayload, "encryptData");
            encryptData = HexCodec.bytesToHex(encryptionPayload);

        } catch (Throwable e) {
            throw rethrow(e);
        }

        return encryptData;
    }

    @Override
    public Object decrypt(String keystoreAlias, AuthPolicy auth, String data, Continuation<? super String> continuation) {
        String decryptData;
        try {
            SecretKeySpec secretKey = new SecretKeySpec(key, "AES");
            IvParameterSpec ivParameter = new IvParameterSpec(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParameter);
            // hexToBytes throws IllegalArgumentException on odd-length input and
            // NumberFormatException on a non-hex pair, and both reach rethrow below.
            byte[] encrypted = HexCodec.hexToBytes(data);
            byte[] plaintextData = cipher.doFinal(encrypted);

            decryptData = (plaintextData != null) ? new String(plaintextData, Charsets.UTF_8): "";

        } catch (Throwable th) {
            throw rethrow(th);
        }

        return decryptData;
    }

    // 検査例外を宣言せずにそのまま投げ直す
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable propagates as is, checked
        // or not. The RuntimeException return type only lets callers write throw rethrow(e), so
        // the compiler sees that branch end.
        throw (T) thrown;
    }

}
