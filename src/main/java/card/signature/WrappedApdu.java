/*
 * ApduCommand whose bytes come from an Encoder built once in the constructor from a four-value
 * header and the given data; E0 returns encoder.encode() on each call.
 */
package card.signature;

import card.apdu.ApduCommand;

import codec.Encoder;

import kotlin.jvm.internal.Intrinsics;

public final class WrappedApdu extends ApduCommand {
    public final Encoder encoder;

    public WrappedApdu(final int cla, final int ins, final byte p1, final byte p2, final byte[] data) {
        super();
        Intrinsics.checkNotNullParameter(data, "data");
        // Masking turns a signed byte into 0..255, so (byte) 0x80, which is -128, reaches the
        // Encoder as 128.
        this.encoder = new Encoder(
                new Encoder.Header(
                        cla,
                        ins,
                        p1 & 0xff,
                        p2 & 0xff
                ),
                new Encoder.Payload(
                        data,
                        0,
                        true
                )
        );
    }

    @Override
    public final byte[] E0() {
        return encoder.encode();
    }
}
