/*
 * Builds one card command from sets of option and mode flags plus a data block, and returns its
 * bytes through an Encoder. The constructor ORs the flag values into two ints and puts them in a
 * fixed Header. It wraps the data in a Payload and keeps the resulting Encoder, which E0 asks to
 * encode on each call.
 */
package app.barcode;

import card.apdu.ApduCommand;

import codec.Encoder;

/**
 * 複合バーコード
 *
 */
public final class CompositeBarcode extends ApduCommand {

    /**
     * オプションID
     */
    public static final class Option {

        /**
         * FIRST and SECOND use separate bits (0x02 and 0x04), so ORing both gives 0x06 and neither
         * is lost.
         */
        public static final Option FIRST = new Option(0x02);

        public static final Option SECOND = new Option(0x04);

        public final int value;

        public Option(int value) {
            this.value = value;
        }

    }

    /**
     * 変調モード
     */
    public static final class Mode {

        /**
         * NONE adds nothing when ORed, and FLAG_A and FLAG_B use separate bits, so {NONE, FLAG_B}
         * yields 0x08.
         */
        public static final Mode NONE = new Mode(0x00);

        public static final Mode FLAG_A = new Mode(0x04);

        public static final Mode FLAG_B = new Mode(0x08);

        public final int value;

        public Mode(int value) {
            this.value = value;
        }

    }

    public final Encoder encoder;

    /**
     * 複合バーコードを生成します。
     *
     * @param options オプション値
     * @param modes 変調モード値
     * @param data バーコードデータ
     */
    public CompositeBarcode(Option[] options, Mode[] modes, byte[] data) {
        // An empty options array leaves optionValue at 0, and a repeated option changes nothing
        // because OR is idempotent.
        int optionValue = 0;
        for (Option option : options) {
            optionValue |= option.value;
        }
        int modeValue = 0;
        for (Mode mode : modes) {
            modeValue |= mode.value;
        }
        final Encoder.Header header = new Encoder.Header(0, 0xA4, optionValue, modeValue);
        final Encoder.Payload payload = new Encoder.Payload(data, null, false);
        this.encoder = new Encoder(header, payload);
    }

    /**
     * 複合バーコードのデータを返します。
     *
     * @return バーコードデータ
     */
    @Override
    public final byte[] E0() {
        return this.encoder.encode();
    }

}
