/*
 * Builds a command that carries a 15-bit offset split across two header bytes, and a requested
 * length with a fill flag as its payload. E0 encodes it on demand.
 */
package app.barcode;

import card.apdu.ApduCommand;

import codec.Encoder;

/**
 * オフセットバーコード
 *
 */
public final class OffsetBarcode extends ApduCommand {

    public final Encoder encoder;

    /**
     * オフセットバーコードを生成します。
     *
     * @param offset オフセット値（0～32767）
     * @param size 抜き取りデータ長
     * @param isDataFill データ補完フラグ
     * @throws IllegalArgumentException offset が 0未満または32767より大きい場合
     */
    public OffsetBarcode(int offset, int size, boolean isDataFill) {
        if (offset < 0) {
            throw new IllegalArgumentException("offset must not be minus value.");
        }
        // Capping at 32767 (0x7FFF) keeps the high byte within 0x00 to 0x7F.
        if (offset > 32767) {
            throw new IllegalArgumentException("offset must not be bigger than 32767");
        }
        // For example, offset 300 (0x012C) becomes high byte 0x01 and low byte 0x2C.
        final Encoder.Header header = new Encoder.Header(0, 0xB0, (offset & 0xFF00) >>> 8, (offset & 0x00FF));
        final Integer boxedSize = size;
        // The payload carries no data bytes, only the length and the fill flag; Payload takes the
        // length as an Integer, so it is boxed above.
        final Encoder.Payload payload = new Encoder.Payload(null, boxedSize, isDataFill);
        this.encoder = new Encoder(header, payload);
    }

    /**
     * オフセットバーコードのデータを返します。
     *
     * @return バーコードデータ
     */
    @Override
    public final byte[] E0() {
        return this.encoder.encode();
    }

}
