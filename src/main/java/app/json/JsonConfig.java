/*
 * Holds JSON encoding settings. There is one map of object encoders, whose output is a JSON
 * object, and one of value encoders, whose output is a single value. It also holds the fallback
 * used when neither map matches and whether null fields are skipped. The constructor preloads
 * value encoders for String, Boolean and Date, and registerEncoder adds object encoders; each puts
 * a class in one map and removes it from the other.
 */
package app.json;

import j$.util.DesugarTimeZone;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import app.config.EncoderConfig;
import app.encoder.ObjectEncoder;
import app.encoder.ValueEncoder;
import app.encoder.ValueEncoderContext;

public final class JsonConfig implements EncoderConfig<JsonConfig> {
    public static final FallbackEncoder DEFAULT_ENCODER = new FallbackEncoder(0);
    public static final StringValueEncoder STRING_ENCODER = new StringValueEncoder();
    public static final BooleanValueEncoder BOOLEAN_ENCODER = new BooleanValueEncoder();
    public static final DateEncoder DATE_ENCODER = new DateEncoder();

    public final HashMap objectEncoders = new HashMap<>();
    public final HashMap valueEncoders = new HashMap<>();
    /**
     * Kind 0, so any object that reaches the fallback makes encoding throw.
     */
    public final FallbackEncoder fallbackEncoder = DEFAULT_ENCODER;
    public boolean ignoreNullValues = false;

    public JsonConfig() {
        this.valueEncoders.put(String.class, STRING_ENCODER);
        this.objectEncoders.remove(String.class);
        this.valueEncoders.put(Boolean.class, BOOLEAN_ENCODER);
        this.objectEncoders.remove(Boolean.class);
        this.valueEncoders.put(Date.class, DATE_ENCODER);
        this.objectEncoders.remove(Date.class);
    }

    /**
     * Returns this so that registrations can be chained.
     */
    public final EncoderConfig registerEncoder(Class type, ObjectEncoder encoder) {
        this.objectEncoders.put(type, encoder);
        this.valueEncoders.remove(type);
        return this;
    }

    public static final class DateEncoder implements ValueEncoder {
        public static final SimpleDateFormat dateFormat;

        static {
            SimpleDateFormat simpleDateFormat;
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            // The quoted 'Z' is literal text, so the output is right only because the zone is UTC;
            // Date(0) formats as 1970-01-01T00:00:00.000Z.
            simpleDateFormat.setTimeZone(DesugarTimeZone.getTimeZone("UTC"));
            dateFormat = simpleDateFormat;
        }

        @Override
        public final void encode(Object value, Object context) throws IOException {
            ((ValueEncoderContext) context).addString(dateFormat.format((Date) value));
        }
    }
}
