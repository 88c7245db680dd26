package app.codec;

import java.util.Arrays;
import java.util.Objects;

/**
 * Splits raw data into its last two {@code byte}s and the bytes before them.
 * <ul>
 * <li>Each of {@link #secondLast} and {@link #last} is an unsigned value 0-255.</li>
 * </ul>
 */
public final class CheckedTrailer {
    /**
     * unsigned 2nd from last byte.
     */
    public final int secondLast;

    /**
     * unsigned last byte.
     */
    public final int last;

    /**
     * bytes preceding last 2 bytes.
     */
    public final byte[] prefix;

    /**
     * Creates an instance by splitting {@code rawData}.
     * @param rawData data whose last two bytes form the trailer - must have a length of 2 or greater.
     * @throws IllegalArgumentException if {@code rawData.length} is less than 2.
     */
    public CheckedTrailer(byte[] rawData) {
        if (rawData.length < 2) {
            throw new IllegalArgumentException("`rawData` length must be greater or equal 2 bytes.");
        }

        // & 0xFF turns the signed byte into 0-255, so byte -1 becomes 255 rather than -1.
        secondLast = rawData[rawData.length - 2] & 0xFF;
        last = rawData[rawData.length - 1] & 0xFF;

        // Exactly two bytes gives an empty prefix, never null.
        if (rawData.length == 2) {
            prefix = new byte[0];
        }
        else {
            // A length of 5 gives a 3-byte prefix, indexes 0-2. The prefix is a copy, so later
            // writes to rawData do not reach it.
            int prefixLength = rawData.length - 2;
            prefix = new byte[prefixLength];
            System.arraycopy(rawData, 0, prefix, 0, prefixLength);
        }
    }

    @Override
    public final boolean equals(final Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;

        final CheckedTrailer that = (CheckedTrailer)obj;
        // Compares prefix contents, not array identity, so instances built from equal arrays are
        // equal.
        return this.secondLast == that.secondLast
            && this.last == that.last
            && Arrays.equals(this.prefix, that.prefix);
    }

    @Override
    public final int hashCode() {
        int result = Objects.hash(secondLast, last);
        return 31 * result + Arrays.hashCode(prefix);
    }
}
