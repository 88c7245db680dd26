/*
 * Shared singleton lambda that bytesToHex applies to each byte to render it as two lowercase hex
 * digits.
 */
package app.migration;

import java.util.Arrays;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HexCodec$bytesToHex$1 extends Lambda implements Function1 {
    public static final HexCodec$bytesToHex$1 INSTANCE = new HexCodec$bytesToHex$1();

    public HexCodec$bytesToHex$1() {
        super(1);
    }

    @Override // Function1
    public final Object invoke(Object it) {
        // %x prints a negative Byte as its unsigned value, so -1 becomes "ff" and 10 becomes "0a".
        // The output is always exactly two characters.
        String format = String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(((Number) it).byteValue())}, 1));
        Intrinsics.checkNotNullExpressionValue(format, "format(this, *args)");
        return format;
    }
}
