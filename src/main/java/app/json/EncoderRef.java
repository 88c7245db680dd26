/*
 * Wraps one JsonConfig in a final field set by the constructor.
 */
package app.json;

public final class EncoderRef {
    public final JsonConfig encoder;

    public EncoderRef(JsonConfig encoder) {
        this.encoder = encoder;
    }
}
