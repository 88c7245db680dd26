/*
 * Holds two 16-byte arrays as static fields. AES-128 takes exactly 16 key bytes and CBC a 16-byte
 * IV, so neither length may change.
 */
package app.crypto;

/**
 * AES-CBC key and IV with which AesCryptoService decrypts the legacy (version 1.x) data store for
 * the data migration. The old store's key and IV are not in this source: these are the project's
 * own values (128-bit key, 16-byte IV). Data that an old install wrote under other values won't
 * decrypt; only 1.x data encrypted with these migrates.
 */
public final class AesConstants {
    /** The AES-128 key. */
    public static final byte[] SEED = {
            0x4c, 0x6f, 0x72, 0x76, 0x65, 0x76, 0x61, 0x6e,
            0x2d, 0x6c, 0x65, 0x67, 0x61, 0x63, 0x79, 0x31
    };

    /** The CBC initialisation vector, one AES block. */
    public static final byte[] BLOCK = {
            0x00, 0x11, 0x22, 0x33, 0x44, 0x55, 0x66, 0x77,
            (byte) 0x88, (byte) 0x99, (byte) 0xaa, (byte) 0xbb, (byte) 0xcc, (byte) 0xdd, (byte) 0xee, (byte) 0xff
    };

    /**
     * Private and empty, so no instance can be made and the class serves only its static fields.
     */
    private AesConstants() {
    }
}
