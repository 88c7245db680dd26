/*
 * ObjectEncoder whose behaviour is fixed at construction by kind. Kind 0 always throws an
 * EncodingException naming the value's class. Any other kind writes a Map.Entry into the
 * ObjectEncoderContext as two fields, key then value.
 */
package app.json;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;

import app.encoder.EncodingException;
import app.encoder.ObjectEncoder;
import app.encoder.ObjectEncoderContext;
import app.entry.EntryFields;

public final class FallbackEncoder implements ObjectEncoder {
    // 0: reports a missing encoder; any other value encodes a map entry as key and value fields.
    public final int kind;

    @Override
    public final void encode(Object value, Object context) throws IOException {
        switch (this.kind) {
            case 0:
                ObjectEncoderContext objectContext = (ObjectEncoderContext) context;
                // A null value throws NullPointerException from getClass before this message is
                // built.
                throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
            default:
                // value must be a Map.Entry, or the cast throws ClassCastException.
                Map.Entry entry = (Map.Entry) value;
                ObjectEncoderContext entryContext = (ObjectEncoderContext) context;
                Charset charset = EntryFields.CHARSET;
                entryContext.add(EntryFields.KEY, entry.getKey());
                entryContext.add(EntryFields.VALUE, entry.getValue());
                return;
        }
    }

    public FallbackEncoder(int i) {
        this.kind = i;
    }
}
