/*
 * transmit sends a command's bytes over IsoDep, wraps the reply in a CheckedTrailer and logs only
 * the 4-byte header and the two trailer bytes. readBytes builds a long read out of repeated
 * readBinary calls through CardCommands. Each call starts at the offset reached so far.
 */
package transport;

import app.codec.CheckedTrailer;
import card.apdu.ApduCommand;
import card.apdu.CardCommands;
import card.apdu.CardTransceiver;
import card.apdu.HexByteFormatter;
import common.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.Writer;
import java.util.Arrays;

import kotlin.collections.ArraysKt;

import nfc.iso.IsoDepConnection;

/**
 * Sends command APDUs over the IsoDep connection. The log gets each command's header and the
 * answer's status word in hex, never the data fields (PIN, password, personal data).
 */
public final class Transceiver implements CardTransceiver {
    public static final String TAG = Transceiver.class.getSimpleName();

    @Override
    public CheckedTrailer transmit(IsoDepConnection transceivableTag, ApduCommand command, Writer logWriter) throws IOException {
        byte[] commandBytes = command.E0();
        // Copying four bytes keeps only the header. A command shorter than four bytes is padded
        // with zeros by Arrays.copyOf.
        LogUtils.debug(TAG, "command: " + toHex(Arrays.copyOf(commandBytes, 4)), logWriter);
        CheckedTrailer response = new CheckedTrailer(transceivableTag.transceive(commandBytes));
        // Only the trailer's two bytes are logged, secondLast first, so no response data reaches
        // the log.
        LogUtils.debug(TAG, "status: " + toHex(new byte[]{(byte) response.secondLast, (byte) response.last}), logWriter);
        return response;
    }

    /**
     * Reads the first length bytes of the selected file with READ BINARY, at most 0xFF bytes
     * (short Le) per command.
     */
    public static byte[] readBytes(CardCommands session, IsoDepConnection transceivableTag, int length) throws IOException {
        // length is only the starting capacity. With zero, the loop never runs and an empty array
        // comes back without any command being sent.
        ByteArrayOutputStream out = new ByteArrayOutputStream(length);
        while (out.size() < length) {
            // For length 600 this asks for 255 bytes at offset 0, 255 at offset 255, then 90 at
            // offset 510.
            byte[] chunk = session.readBinary(transceivableTag, out.size(), Math.min(length - out.size(), 0xFF));
            // An empty chunk would leave out.size() unchanged and loop forever, so it ends the
            // read with EOFException.
            if (chunk.length == 0) {
                throw new EOFException("No data returned at offset " + out.size());
            }
            // A chunk is written whole, so a reply longer than the amount asked for also ends the
            // loop.
            out.write(chunk);
        }
        return out.toByteArray();
    }

    private static String toHex(byte[] bytes) {
        // No separator, prefix or postfix, and a limit of -1, so the "..." truncation never
        // applies.
        return ArraysKt.joinToString(bytes, "", "", "", -1, "...", HexByteFormatter.INSTANCE);
    }
}
