package card.apdu;

import static card.apdu.ScriptedCard.HEX;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import app.barcode.CompositeBarcode;
import card.signature.WrappedApdu;

import java.util.List;

import nfc.iso.AuthMethodBlockedException;
import nfc.iso.IsoDepConnection;
import nfc.iso.RetryLimitException;
import nfc.iso.StatusWordException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Robolectric for android.util.Log in the card-layer logger. */
@RunWith(RobolectricTestRunner.class)
public class CardCommandsTest {
    private final IsoDepConnection tag = new IsoDepConnection(null);

    @Test
    public void encodesSelectVerifyReadAndSignCommands() throws Exception {
        ScriptedCard card = new ScriptedCard().answer("9000", "9000", "9000", "419000", "9000");
        CardCommands commands = new CardCommands(card);

        SelectFileHelper.selectFile$default(commands, tag, CompositeBarcode.Option.SECOND, HEX.parseHex("D392F000260100000001"), 4);
        SelectFileHelper.selectFile$default(commands, tag, CompositeBarcode.Option.FIRST, HEX.parseHex("0018"), 4);
        commands.verify(tag, "1234".getBytes());
        commands.readBinary(tag, 300, 10);
        commands.readBinary(tag, 0, 256);

        assertEquals(List.of(
                "00A4040C0AD392F000260100000001",
                "00A4020C020018",
                "002000800431323334",
                "00B0012C0A",
                "00B00000000100"), card.sent);
        // the signing command: extended Lc and Le (0000 = up to 65536 bytes)
        assertEquals("802A0080000003AABBCC0000",
                HEX.formatHex(new WrappedApdu(0x80, 0x2A, (byte) 0x00, (byte) 0x80, HEX.parseHex("AABBCC")).E0()));
    }

    @Test
    public void verifyStatusWordsGiveRetriesOrBlockedOrError() throws Exception {
        CardCommands commands = new CardCommands(new ScriptedCard().answer("9000", "63C3", "6300", "6983", "6A88"));

        commands.verify(tag, null);
        assertEquals(Integer.valueOf(3), assertThrows(RetryLimitException.class, () -> commands.verify(tag, null)).retryLimit);
        assertNull(assertThrows(RetryLimitException.class, () -> commands.verify(tag, null)).retryLimit);
        assertThrows(AuthMethodBlockedException.class, () -> commands.verify(tag, null));
        assertEquals(StatusWordException.class, assertThrows(StatusWordException.class, () -> commands.verify(tag, null)).getClass());
    }

    @Test
    public void readAndSelectSucceedOnlyOn9000() {
        CardCommands commands = new CardCommands(new ScriptedCard().answer("01029000", "6C10", "6A82"));

        assertArrayEquals(HEX.parseHex("0102"), commands.readBinary(tag, 0, 2));
        StatusWordException wrongLength = assertThrows(StatusWordException.class, () -> commands.readBinary(tag, 0, 2));
        assertEquals("Wrong length (wrong Le field: exact length = 16)., statusWord1:6C, statusWord2:10", wrongLength.getMessage());
        assertThrows(StatusWordException.class,
                () -> SelectFileHelper.selectFile$default(commands, tag, CompositeBarcode.Option.FIRST, HEX.parseHex("0011"), 4));
    }
}
