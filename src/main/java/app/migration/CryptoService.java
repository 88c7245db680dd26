/*
 * Contract for alias-keyed string encryption and decryption under an AuthPolicy, written
 * suspend-style with a trailing continuation. validateAlias may report keystore problems as
 * KeyStoreException.
 */
package app.migration;

import java.security.KeyStoreException;

import app.prefs.AuthPolicy;

import oa.Continuation;

public interface CryptoService {
    void validateAlias(String keystoreAlias) throws KeyStoreException;
    Object encrypt(String keystoreAlias, AuthPolicy authPolicy, String plainText, Continuation<? super String> continuation);
    Object decrypt(String keystoreAlias, AuthPolicy authPolicy, String cipherText, Continuation<? super String> continuation);
}
