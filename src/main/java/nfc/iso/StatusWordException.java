/*
 * Checked exception that carries two status-word values and a non-null message. getMessage appends
 * both values as uppercase hex of at least two digits.
 */
package nfc.iso;

import java.util.Arrays;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public class StatusWordException extends Exception {
    public final int statusWord1;
    public final int statusWord2;

    public StatusWordException(int statusWord1, int statusWord2, String str) {
        super(str);
        Intrinsics.checkNotNullParameter(str, "message");
        this.statusWord1 = statusWord1;
        this.statusWord2 = statusWord2;
    }

    public static String toHexByte(int i) {
        // For example 10 gives "0a" and then "0A", 255 gives "FF", 256 gives "100", and -1 prints
        // as eight digits, "FFFFFFFF".
        String format = String.format("%02x", Arrays.copyOf(new Object[]{Integer.valueOf(i)}, 1));
        Intrinsics.checkNotNullExpressionValue(format, "format(this, *args)");
        // Locale.ROOT keeps the uppercasing the same whatever the device locale.
        String upperCase = ((String) format).toUpperCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase(Locale.ROOT)");
        return upperCase;
    }

    public String getMessage() {
        return super.getMessage() + ", statusWord1:" + toHexByte(this.statusWord1) + ", statusWord2:" + toHexByte(this.statusWord2);
    }
}
