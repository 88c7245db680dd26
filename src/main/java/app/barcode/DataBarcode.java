/*
 * Wraps a data block, or no data at all, in an Encoder with a fixed header, and returns the
 * encoded bytes from E0.
 */
package app.barcode;

import card.apdu.ApduCommand;

import codec.Encoder;

/**
 * データバーコード
 *
 */
public final class DataBarcode extends ApduCommand {

    public final Encoder encoder;

    /**
     * データバーコードを生成します。
     *
     * @param data バーコードデータ
     *  null が指定された場合、データ領域の無いバーコードデータとなります。
     * @throws IllegalArgumentException data の長さが 0 の場合
     */
    public DataBarcode(byte[] data) {
        // Only a non-null empty array is rejected. Null is allowed and selects the header-only
        // form below.
        if (data != null && data.length == 0) {
            throw new IllegalArgumentException("data length must not be 0.");
        }
        if (data == null) {
            // Both branches build the same header and differ only in whether a Payload is
            // attached.
            final Encoder.Header header = new Encoder.Header(0, 0x20, 0, 0x80);
            this.encoder = new Encoder(header, null);
        } else {
            final Encoder.Header header = new Encoder.Header(0, 0x20, 0, 0x80);
            final Encoder.Payload payload = new Encoder.Payload(data, null, false);
            this.encoder = new Encoder(header, payload);
        }
    }

    /**
     * データバーコードのデータを返します。
     *
     * @return バーコードデータ
     */
    @Override
    public final byte[] E0() {
        return this.encoder.encode();
    }

}
