/*
 * Streams objects as JSON through an android.util.JsonWriter, acting both as the field context for
 * object encoders and as the value context for value encoders. writeValue chooses an encoding by
 * the value's shape. Nulls, numbers, arrays, collections and maps are written directly. Other
 * objects go first to an encoder looked up by exact class, then to their enum name, then to the
 * fallback. Encoders call back into add, addInt, addLong, addString and addBoolean, which write to
 * the same JsonWriter, so nested output stays in one stream.
 */
package app.json;

import android.util.Base64;
import android.util.JsonWriter;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import app.encoder.Encoder;
import app.encoder.EncodingException;
import app.encoder.FieldDescriptor;
import app.encoder.ObjectEncoder;
import app.encoder.ObjectEncoderContext;
import app.encoder.ValueEncoder;
import app.encoder.ValueEncoderContext;

public final class JsonDataWriter implements ObjectEncoderContext, ValueEncoderContext {
    public final JsonWriter writer;
    public final Map<Class<?>, ObjectEncoder<?>> objectEncoders;
    public final Map<Class<?>, ValueEncoder<?>> valueEncoders;
    public final ObjectEncoder<Object> fallbackEncoder;
    public final boolean ignoreNullValues;
    /**
     * Starts true; checkActive throws IllegalStateException whenever it is false.
     */
    public boolean active = true;

    @Override
    public final ObjectEncoderContext add(FieldDescriptor descriptor, Object value) throws IOException {
        // The descriptor's name becomes the JSON key, and ignoreNullValues applies through
        // writeField.
        return writeField(value, descriptor.name);
    }

    @Override
    public final ObjectEncoderContext addInt(FieldDescriptor descriptor, int value) throws IOException {
        String name = descriptor.name;
        // Name and value are written with no null handling, since an int cannot be null.
        checkActive();
        this.writer.name(name);
        checkActive();
        this.writer.value(value);
        return this;
    }

    @Override
    public final ObjectEncoderContext addLong(FieldDescriptor descriptor, long value) throws IOException {
        String name = descriptor.name;
        checkActive();
        this.writer.name(name);
        checkActive();
        this.writer.value(value);
        return this;
    }

    public JsonDataWriter(BufferedWriter writer, HashMap objectEncoders, HashMap valueEncoders, FallbackEncoder fallbackEncoder, boolean ignoreNullValues) {
        // The encoder maps are stored as given, not copied, so later changes to them are seen
        // here.
        this.writer = new JsonWriter(writer);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    @Override
    public final ValueEncoderContext addString(String value) throws IOException {
        checkActive();
        this.writer.value(value);
        return this;
    }

    @Override
    public final ValueEncoderContext addBoolean(boolean value) throws IOException {
        checkActive();
        this.writer.value(value);
        return this;
    }

    public final JsonDataWriter writeValue(Object obj) throws IOException {
        // A null here is always written as JSON null; skipping nulls happens only in writeField.
        if (obj == null) {
            this.writer.nullValue();
            return this;
        } else if (obj instanceof Number) {
            this.writer.value((Number) obj);
            return this;
        } else {
            int objectIndex = 0;
            boolean isArray = obj.getClass().isArray();
            JsonWriter jsonWriter = this.writer;
            int numberIndex = 0;
            if (isArray) {
                // A byte array becomes one Base64 string rather than a JSON array; flag 2 is
                // Base64.NO_WRAP, so no line breaks appear, and {1, 2, 3} is written as AQID.
                if (obj instanceof byte[]) {
                    byte[] bytes = (byte[]) obj;
                    checkActive();
                    jsonWriter.value(Base64.encodeToString(bytes, 2));
                    return this;
                }
                // Every other array becomes a JSON array, closed by endArray after whichever
                // branch fills it.
                jsonWriter.beginArray();
                if (obj instanceof int[]) {
                    for (int intValue : (int[]) obj) {
                        this.writer.value(intValue);
                    }
                } else if (obj instanceof long[]) {
                    for (long longValue : (long[]) obj) {
                        checkActive();
                        this.writer.value(longValue);
                    }
                } else if (obj instanceof double[]) {
                    for (double doubleValue : (double[]) obj) {
                        this.writer.value(doubleValue);
                    }
                } else if (obj instanceof boolean[]) {
                    for (boolean booleanValue : (boolean[]) obj) {
                        this.writer.value(booleanValue);
                    }
                } else if (obj instanceof Number[]) {
                    Number[] numbers = (Number[]) obj;
                    int length = numbers.length;
                    while (numberIndex < length) {
                        writeValue(numbers[numberIndex]);
                        numberIndex++;
                    }
                } else {
                    // Any other reference array, such as String[], is treated as Object[], and
                    // each element recurses through writeValue.
                    Object[] objects = (Object[]) obj;
                    int objectCount = objects.length;
                    while (objectIndex < objectCount) {
                        writeValue(objects[objectIndex]);
                        objectIndex++;
                    }
                }
                this.writer.endArray();
                return this;
            } else if (obj instanceof Collection) {
                jsonWriter.beginArray();
                for (Object element : (Collection) obj) {
                    writeValue(element);
                }
                this.writer.endArray();
                return this;
            } else if (obj instanceof Map) {
                jsonWriter.beginObject();
                for (Map.Entry entry : (Set<Map.Entry>) ((Map) obj).entrySet()) {
                    Object key = entry.getKey();
                    try {
                        writeField(entry.getValue(), (String) key);
                    } catch (ClassCastException e) {
                        // A non-String key fails the cast and is reported along with its class.
                        throw new EncodingException(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", new Object[]{key, key.getClass()}), e);
                    }
                }
                this.writer.endObject();
                return this;
            } else {
                // Lookup uses the exact class, so a subclass of a registered type finds no
                // encoder; this method wraps an object encoder's fields in braces.
                Class<?> objectType = obj.getClass();
                Encoder objectEncoder = this.objectEncoders.get(objectType);
                if (objectEncoder != null) {
                    this.writer.beginObject();
                    objectEncoder.encode(obj, this);
                    this.writer.endObject();
                    return this;
                }
                Class<?> valueType = obj.getClass();
                // Value encoders get no surrounding braces and write one value into this context.
                Encoder valueEncoder = this.valueEncoders.get(valueType);
                if (valueEncoder != null) {
                    valueEncoder.encode(obj, this);
                    return this;
                } else if (obj instanceof Enum) {
                    String name = ((Enum) obj).name();
                    checkActive();
                    this.writer.value((String) name);
                    return this;
                } else {
                    // The fallback runs inside an open object; the default kind 0 fallback throws
                    // before anything is added.
                    jsonWriter.beginObject();
                    this.fallbackEncoder.encode(obj, this);
                    this.writer.endObject();
                    return this;
                }
            }
        }
    }

    // Null values are skipped when ignoreNullValues is set, otherwise written as JSON null.
    public final JsonDataWriter writeField(Object obj, String name) throws IOException {
        // When nulls are skipped, a null obj writes neither name nor value and falls through to
        // return this. A non-null obj, in either mode, writes the name and then the value through
        // writeValue.
        if (this.ignoreNullValues) {
            if (obj != null) {
                checkActive();
                this.writer.name(name);
                return writeValue(obj);
            }
        } else if (obj == null) {
            checkActive();
            this.writer.name(name);
            this.writer.nullValue();
            return this;
        } else {
            checkActive();
            this.writer.name(name);
            return writeValue(obj);
        }
        return this;
    }

    public final void checkActive() {
        // Fails fast with IllegalStateException once active is false, before anything more reaches
        // the writer.
        if (!this.active) {
            throw new IllegalStateException("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }
}
