package card.apdu;

import app.codec.CheckedTrailer;

import java.io.Writer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;

import nfc.iso.IsoDepConnection;

/** A card behind the transceiver seam: records the encoded commands, answers with queued responses. */
public final class ScriptedCard implements CardTransceiver {
    public static final HexFormat HEX = HexFormat.of().withUpperCase();
    public final List<String> sent = new ArrayList<>();
    private final ArrayDeque<byte[]> answers = new ArrayDeque<>();

    public ScriptedCard answer(String... hex) {
        for (String answer : hex) {
            answers.add(HEX.parseHex(answer));
        }
        return this;
    }

    public ScriptedCard answer(byte[] data, String statusWord) {
        byte[] answer = new byte[data.length + 2];
        System.arraycopy(data, 0, answer, 0, data.length);
        System.arraycopy(HEX.parseHex(statusWord), 0, answer, data.length, 2);
        answers.add(answer);
        return this;
    }

    @Override
    public CheckedTrailer transmit(IsoDepConnection tag, ApduCommand command, Writer logWriter) {
        sent.add(HEX.formatHex(command.E0()));
        return new CheckedTrailer(answers.remove());
    }
}
