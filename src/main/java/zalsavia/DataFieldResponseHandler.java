/*
 * Copies four primitive TLV fields, each keyed by a two-byte tag, into a caller-supplied
 * ZalsaViaInformationData. ContainerResponseHandler runs it over the value of its outer field.
 * Tags are compared by content, and unknown tags change nothing. Fields that never appear keep
 * whatever the data object held before, which is the empty defaults when it was built with
 * ZalsaViaInformationData(0).
 */
package zalsavia;

import tlv.FieldDecoder;
import tlv.TlvHandler;

import java.io.ByteArrayInputStream;
import java.io.InvalidObjectException;
import java.io.StreamCorruptedException;
import java.math.BigInteger;
import java.util.Arrays;

/**
 * Fills an ZalsaViaInformationData from primitive TLV fields and forwards every callback to
 * next when one is set.
 */
public final class DataFieldResponseHandler implements TlvHandler {
    public final FieldDecoder stringDecoder;
    public final FieldDecoder genderDecoder;
    /**
     * Shared with the caller and mutated in place; the caller keeps its own reference and reads
     * the fields after parsing.
     */
    public final ZalsaViaInformationData data;
    public final TlvHandler next;

    @Override
    public void onConstructed(byte[] tag, BigInteger contentLength, ByteArrayInputStream
            inputStream) {
        if (this.next != null) {
            this.next.onConstructed(tag, contentLength, inputStream);
        }

    }

    @Override
    public void onEnd(ByteArrayInputStream inputStream, byte[] tag) {
        if (this.next != null) {
            this.next.onEnd(inputStream, tag);
        }

    }

    @Override
    public void onField(byte[] tag, byte[] value) throws InvalidObjectException, StreamCorruptedException {
        // Arrays.equals compares byte contents, so a new literal array on each call still matches
        // the incoming tag array.
        if (Arrays.equals(new byte[]{-33, 34}, tag)) {
            // Uses the static FieldDecoder.decodeString, so the decoder instances held in the
            // fields take no part here.
            this.data.name = FieldDecoder.decodeString(value);
        } else if (Arrays.equals(new byte[]{-33, 35}, tag)) {
            this.data.address = FieldDecoder.decodeString(value);
        } else if (Arrays.equals(new byte[]{-33, 36}, tag)) {
            this.data.birthday = FieldDecoder.decodeString(value);
        } else if (Arrays.equals(new byte[]{-33, 37}, tag)) {
            Gender gender = null;
            // Only the first byte is compared with the gender codes, so value must hold at least
            // one byte and any extra bytes are ignored.
            byte inputValue = value[0];

            // First gender whose byte code matches; null if none does.
            for (Gender candidate : Gender.values()) {
                boolean matches = candidate.code == inputValue;
                if (matches) {
                    gender = candidate;
                    break;
                }
            }
            // This overwrites the UNKNOWN default even when no code matched, so gender can end up
            // null.
            this.data.gender = gender;
        }

        if (this.next != null) {
            this.next.onField(tag, value);
        }

    }

    /**
     * next may be null, and ContainerResponseHandler passes null.
     */
    public DataFieldResponseHandler(TlvHandler next, ZalsaViaInformationData
            data) {
        this.next = next;
        this.data = data;
        this.stringDecoder = new FieldDecoder();
        this.genderDecoder = new FieldDecoder();
    }
}
