package card.apdu;

import java.util.Arrays;
import java.util.Locale;

import va.l_2;

import wa.i_2;
import wa.j_2;

public final class HexByteFormatter extends j_2 implements l_2 {
    public static final HexByteFormatter INSTANCE = new HexByteFormatter();

    public HexByteFormatter() {
        super(1);
    }

    @Override
    public final Object k(Object obj) {
        // Formats one byte as two hex digits; a negative byte prints unsigned, e.g. -1 gives "ff",
        // then "FF".
        String format = String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(((Number) obj).byteValue())}, 1));
        i_2.e(format, "format(this, *args)");
        String upperCase = format.toUpperCase(Locale.ROOT);
        i_2.e(upperCase, "this as java.lang.String).toUpperCase(Locale.ROOT)");
        return upperCase;
    }
}
