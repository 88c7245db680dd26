/*
 * Turns a field's raw bytes into a String as UTF-8. Malformed sequences become replacement
 * characters rather than errors.
 */
package tlv;

import java.nio.charset.StandardCharsets;

/**
 * Decodes the text value of a TLV field.
 */
public final class FieldDecoder {
    public static String decodeString(byte[] value) {
        return new String(value, StandardCharsets.UTF_8);
    }
}
