/*
 * Kotlin function object of arity one that turns any Number into two uppercase hex digits of its
 * low byte; INSTANCE is one shared, stateless instance.
 */
package card.signature;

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
    public final Object invoke(Object b) {
        // byteValue narrows first, so 256 gives 0 and 255 gives -1; %02x prints a negative Byte as
        // its unsigned value, so -1 becomes ff and then FF.
        Byte value = Byte.valueOf(((Number) b).byteValue());
        String format = String.format("%02x", Arrays.copyOf(new Object[]{value}, 1));
        Intrinsics.checkNotNullExpressionValue(format, "format(this, *args)");
        String upperCase = format.toUpperCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase(Locale.ROOT)");
        return upperCase;
    }
}
