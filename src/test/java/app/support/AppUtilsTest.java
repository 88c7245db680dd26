/*
 * Checks AppUtils' BER-style TLV reading on fixed hex input: first the length and tag readers
 * alone, then parseTlvEntries. Recorder writes each callback as a string in arrival order, so a
 * whole stream is compared against one list. Truncated input must throw rather than return short
 * data.
 */
package app.support;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.io.ByteArrayInputStream;
import java.io.InvalidObjectException;
import java.io.StreamCorruptedException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;

import org.junit.Test;

import tlv.TlvHandler;

public class AppUtilsTest {
    private static final HexFormat HEX = HexFormat.of();

    private static ByteArrayInputStream in(String hex) {
        return new ByteArrayInputStream(HEX.parseHex(hex));
    }

    @Test
    public void readsShortLongAndIndefiniteLengths() throws Exception {
        assertEquals(BigInteger.valueOf(5), AppUtils.readBigInteger(in("05")));
        // 0x82 means two length octets follow, 01 00, giving 256. A lone 80 is the indefinite form
        // and reads as null. FF is refused.
        assertEquals(BigInteger.valueOf(256), AppUtils.readBigInteger(in("820100")));
        assertNull(AppUtils.readBigInteger(in("80")));
        assertThrows(InvalidObjectException.class, () -> AppUtils.readBigInteger(in("FF")));
    }

    @Test
    public void readsSingleAndMultiByteTags() {
        assertArrayEquals(HEX.parseHex("30"), AppUtils.readIdentifierBytes(in("3005")));
        // 0xDF has its low five bits all set, so another tag octet follows, and 0x22 has its high
        // bit clear, which ends the tag. In 5F 81 01, 0x81 continues and 0x01 ends. A lone DF has
        // no next octet, so the result is null.
        assertArrayEquals(HEX.parseHex("DF22"), AppUtils.readIdentifierBytes(in("DF2201")));
        assertArrayEquals(HEX.parseHex("5F8101"), AppUtils.readIdentifierBytes(in("5F810101")));
        assertNull(AppUtils.readIdentifierBytes(in("DF")));
    }

    @Test
    public void parseHandsEntriesOverUntilEndOfContents() throws Exception {
        Recorder recorder = new Recorder();

        // DF22 02 4142 is a field, and 30 80 opens an indefinite value. DF24 84 80000000 has four
        // length octets giving 2147483648, which is past int range and so needs BigInteger. Then
        // 00 00 ends the parse, so DF23 never appears.
        AppUtils.parseTlvEntries(in("DF22024142" + "3080" + "DF248480000000" + "0000" + "DF230143"), recorder);

        assertEquals(List.of("field df22=4142", "indefinite 30", "constructed df24 2147483648"), recorder.calls);
    }

    @Test
    public void truncatedStreamsThrow() {
        // a value shorter than its length
        assertThrows(StreamCorruptedException.class, () -> AppUtils.parseTlvEntries(in("DF220341"), new Recorder()));
        // a long-form length with its last octet missing
        assertThrows(StreamCorruptedException.class, () -> AppUtils.readBigInteger(in("8201")));
    }

    /**
     * Records callbacks as text and reads nothing from the streams it receives.
     */
    private static final class Recorder implements TlvHandler {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onField(byte[] tag, byte[] value) {
            calls.add("field " + HEX.formatHex(tag) + "=" + HEX.formatHex(value));
        }

        @Override
        public void onConstructed(byte[] tag, BigInteger length, ByteArrayInputStream inputStream) {
            calls.add("constructed " + HEX.formatHex(tag) + " " + length);
        }

        @Override
        public void onEnd(ByteArrayInputStream inputStream, byte[] tag) {
            calls.add("indefinite " + HEX.formatHex(tag));
        }
    }
}
