package stubs.keystore;

import android.os.SystemClock;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.UserNotAuthenticatedException;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherSpi;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the device's Android keystore, which Robolectric does not have: a JCA provider named
 * "AndroidKeyStore" whose KeyStore holds, in memory, the AES keys its KeyGenerator makes from a
 * KeyGenParameterSpec (alias, size). The cipher work itself is the JDK's. A key made with
 * setUserAuthenticationRequired is usable, as on a device, only for its validity after the user
 * last authenticated: before that, or later, Cipher.init throws UserNotAuthenticatedException.
 * {@link #userAuthenticated()} is the biometric sensor's or lock screen's success reaching the keystore.
 */
public final class AndroidKeyStoreStandIn extends Provider {
    public static final String NAME = "AndroidKeyStore";

    /** The keys by alias. */
    static final Map<String, SecretKey> KEYS = new ConcurrentHashMap<>();

    /** When the user last authenticated (SystemClock.elapsedRealtime), or never. */
    static volatile long authenticatedAt = Long.MIN_VALUE;

    public AndroidKeyStoreStandIn() {
        super(NAME, "1.0", "In-memory stand-in for the Android keystore");
        put("KeyStore." + NAME, Store.class.getName());
        put("KeyGenerator.AES", Generator.class.getName());
        put("Cipher.AES/GCM/NoPadding", AuthBoundCipher.class.getName());
        put("Cipher.AES/GCM/NoPadding SupportedKeyClasses", AuthBoundKey.class.getName());
    }

    /** Puts a fresh, empty stand-in in place of any earlier one (runs and tests call it first). */
    public static void install() {
        Security.removeProvider(NAME);
        KEYS.clear();
        authenticatedAt = Long.MIN_VALUE;
        Security.insertProviderAt(new AndroidKeyStoreStandIn(), 1); // first, as its Cipher must see its own keys
    }

    /** The user has just authenticated (a biometric or the device credential). */
    public static void userAuthenticated() {
        authenticatedAt = SystemClock.elapsedRealtime();
    }

    /** A key that needs the user's authentication: like a keystore key, it gives out no bytes. */
    static final class AuthBoundKey implements SecretKey {
        final byte[] bytes;
        final int validitySeconds;

        AuthBoundKey(byte[] bytes, int validitySeconds) {
            this.bytes = bytes;
            this.validitySeconds = validitySeconds;
        }

        @Override
        public String getAlgorithm() {
            return "AES";
        }

        @Override
        public String getFormat() {
            return null;
        }

        @Override
        public byte[] getEncoded() {
            return null;
        }
    }

    /** AES/GCM with an AuthBoundKey: refused unless the user authenticated within its validity. */
    public static final class AuthBoundCipher extends CipherSpi {
        private Cipher cipher;

        @Override
        protected void engineInit(int opmode, Key key, SecureRandom random) throws InvalidKeyException {
            try {
                engineInit(opmode, key, (AlgorithmParameterSpec) null, random);
            } catch (InvalidAlgorithmParameterException e) {
                throw new InvalidKeyException(e);
            }
        }

        @Override
        protected void engineInit(int opmode, Key key, AlgorithmParameterSpec params, SecureRandom random)
                throws InvalidKeyException, InvalidAlgorithmParameterException {
            if (!(key instanceof AuthBoundKey)) {
                throw new InvalidKeyException("not a key of the keystore stand-in");
            }
            AuthBoundKey bound = (AuthBoundKey) key;
            long since = SystemClock.elapsedRealtime() - authenticatedAt;
            // A key with zero or negative validity (authentication for every use) is in effect
            // always refused here at init. On Android, init succeeds for such a key and each
            // operation needs a BiometricPrompt CryptoObject.
            if (authenticatedAt == Long.MIN_VALUE || since > bound.validitySeconds * 1000L) {
                throw new UserNotAuthenticatedException();
            }
            try {
                cipher = Cipher.getInstance("AES/GCM/NoPadding", "SunJCE");
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException("the JDK's AES/GCM is missing", e);
            }
            // The caller's parameters go to the JDK cipher as they are, so encrypting with a GCM
            // IV the caller chose works here. Android's keystore refuses a caller IV for
            // encryption unless the key was made with setRandomizedEncryptionRequired(false).
            cipher.init(opmode, new SecretKeySpec(bound.bytes, "AES"), params, random);
        }

        @Override
        protected void engineInit(int opmode, Key key, AlgorithmParameters params, SecureRandom random) {
            // Android's keystore cipher also accepts AlgorithmParameters, but this stub throws.
            throw new UnsupportedOperationException("the app passes a GCMParameterSpec");
        }

        @Override
        protected void engineSetMode(String mode) {
        }

        @Override
        protected void engineSetPadding(String padding) {
        }

        @Override
        protected int engineGetBlockSize() {
            return 16;
        }

        @Override
        protected int engineGetOutputSize(int inputLen) {
            return cipher.getOutputSize(inputLen);
        }

        @Override
        protected byte[] engineGetIV() {
            return cipher.getIV();
        }

        @Override
        protected AlgorithmParameters engineGetParameters() {
            return cipher.getParameters();
        }

        @Override
        protected byte[] engineUpdate(byte[] input, int offset, int length) {
            return cipher.update(input, offset, length);
        }

        @Override
        protected int engineUpdate(byte[] input, int offset, int length, byte[] output, int outputOffset)
                throws ShortBufferException {
            return cipher.update(input, offset, length, output, outputOffset);
        }

        @Override
        protected byte[] engineDoFinal(byte[] input, int offset, int length)
                throws IllegalBlockSizeException, BadPaddingException {
            return cipher.doFinal(input, offset, length);
        }

        @Override
        protected int engineDoFinal(byte[] input, int offset, int length, byte[] output, int outputOffset)
                throws ShortBufferException, IllegalBlockSizeException, BadPaddingException {
            return cipher.doFinal(input, offset, length, output, outputOffset);
        }
    }

    public static final class Generator extends KeyGeneratorSpi {
        private KeyGenParameterSpec spec;
        private SecureRandom random = new SecureRandom();

        @Override
        protected void engineInit(SecureRandom random) {
            throw new IllegalStateException("AndroidKeyStore keys need a KeyGenParameterSpec");
        }

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random)
                throws InvalidAlgorithmParameterException {
            if (!(params instanceof KeyGenParameterSpec)) {
                throw new InvalidAlgorithmParameterException("KeyGenParameterSpec expected");
            }
            spec = (KeyGenParameterSpec) params;
            if (random != null) {
                this.random = random;
            }
        }

        @Override
        protected void engineInit(int keySize, SecureRandom random) {
            throw new IllegalStateException("AndroidKeyStore keys need a KeyGenParameterSpec");
        }

        @Override
        protected SecretKey engineGenerateKey() {
            // The spec's purposes, block modes and paddings are not kept, so the key serves any
            // operation, whereas Android enforces them. With no size set, this stub makes 256-bit
            // keys, while Android's AES default is 128.
            int bits = spec.getKeySize() > 0 ? spec.getKeySize() : 256;
            byte[] bytes = new byte[bits / 8];
            random.nextBytes(bytes);
            SecretKey key = spec.isUserAuthenticationRequired()
                    ? new AuthBoundKey(bytes, spec.getUserAuthenticationValidityDurationSeconds())
                    : new SecretKeySpec(bytes, "AES");
            KEYS.put(spec.getKeystoreAlias(), key);
            return key;
        }
    }

    public static final class Store extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            return KEYS.get(alias);
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            return null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            // Gives the time of this call, not the time the key was made as Android does.
            return KEYS.containsKey(alias) ? new Date() : null;
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            KEYS.put(alias, (SecretKey) key);
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            // Android's keystore refuses raw encoded key entries with a KeyStoreException, but
            // this stub stores them as AES keys.
            KEYS.put(alias, new SecretKeySpec(key, "AES"));
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException("no certificates in the stand-in");
        }

        @Override
        public void engineDeleteEntry(String alias) {
            KEYS.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            return Collections.enumeration(KEYS.keySet());
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return KEYS.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            return KEYS.containsKey(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }
    }
}
