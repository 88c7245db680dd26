/*
 * One-argument function, shared as INSTANCE, that formats a Number's low byte as a two-digit
 * uppercase hexadecimal string.
 */
package card.apdu;

import java.util.Arrays;
import java.util.Locale;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HexByteFormatter extends Lambda implements Function1 {
    public static final HexByteFormatter INSTANCE = new HexByteFormatter();

    public HexByteFormatter() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        // byteValue keeps the low 8 bits, and %x prints a negative Byte as its unsigned value: 300
        // gives 44, so "2c"; -1 gives "ff".
        String format = String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(((Number) obj).byteValue())}, 1));
        Intrinsics.checkNotNullExpressionValue(format, "format(this, *args)");
        // Locale.ROOT keeps the uppercasing independent of the device locale.
        String upperCase = format.toUpperCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase(Locale.ROOT)");
        return upperCase;
    }
}
