package tlv;

import java.io.ByteArrayInputStream;
import java.io.InvalidObjectException;
import java.io.StreamCorruptedException;
import java.math.BigInteger;

/**
 * Receives the entries that AppUtils.parseTlvEntries reads from a BER-TLV stream.
 */
public interface TlvHandler {
    /**
     * A definite-length entry whose value was read in full.
     */
    void onField(byte[] tag, byte[] value) throws InvalidObjectException, StreamCorruptedException;

    /**
     * A definite-length entry too long to buffer; its value is still in the stream.
     */
    void onConstructed(byte[] tag, BigInteger length, ByteArrayInputStream inputStream);

    /**
     * An indefinite-length entry; its contents are still in the stream.
     */
    void onEnd(ByteArrayInputStream inputStream, byte[] tag);
}
