/*
 * Sends the app's card commands through CardCommands over an IsoDepConnection to the card that
 * IdentityCardStandIn holds, reached through the CardIsoDepShadow shadow. Each test gets a fresh
 * card with PIN 1234 and three tries, with its application selected in setup. select then picks
 * files by id. Removing the card after each test keeps tries and verification from carrying over.
 */
package card.apdu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.nfc.tech.IsoDep;

import app.barcode.CompositeBarcode;

import java.util.Arrays;
import java.util.HexFormat;

import nfc.iso.AuthMethodBlockedException;
import nfc.iso.IsoDepConnection;
import nfc.iso.RetryLimitException;
import nfc.iso.StatusWordException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowIsoDep;

import stubs.card.CardIsoDepShadow;
import stubs.card.IdentityCardStandIn;
import transport.Transceiver;

/** The card commands as the app sends them (Transceiver over IsoDep) to the identity card stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CardIsoDepShadow.class)
public class CardCommandsTest {
    private static final HexFormat HEX = HexFormat.of();
    private final CardCommands commands = new CardCommands(new Transceiver());
    private IsoDepConnection tag;

    @Before
    public void holdTheCard() throws Exception {
        // The long address makes the data file run past one 0xFF-byte read.
        String address = "東京都千代田区霞が関" + "一丁目二番地三号".repeat(10);
        IdentityCardStandIn.held = new IdentityCardStandIn("1234", "ABC123", "山田花子", address, "19800102", '2');
        IsoDep isoDep = ShadowIsoDep.newInstance();
        isoDep.connect();
        tag = new IsoDepConnection(isoDep);
        // Selects the card application by its identifier; every later file select relies on it.
        SelectFileHelper.selectFile$default(commands, tag, CompositeBarcode.Option.SECOND, HEX.parseHex("D3921000310001010408"), 4);
    }

    @After
    public void removeTheCard() {
        IdentityCardStandIn.remove();
    }

    private void select(String file) {
        SelectFileHelper.selectFile$default(commands, tag, CompositeBarcode.Option.FIRST, HEX.parseHex(file), 4);
    }

    @Test
    public void verifyGivesTheTriesLeftThenBlockedAndOtherStatusWordsAsErrors() throws Exception {
        select("0011");
        // A null PIN reads the tries left, 3, without spending one. Then 9999 three times leaves
        // 2, 1 and 0.
        assertEquals(Integer.valueOf(3), assertThrows(RetryLimitException.class, () -> commands.verify(tag, null)).retryLimit);
        for (int left = 2; left >= 0; left--) {
            assertEquals(Integer.valueOf(left), assertThrows(RetryLimitException.class, () -> commands.verify(tag, "9999".getBytes())).retryLimit);
        }
        // With no tries left, even the right PIN fails as blocked.
        assertThrows(AuthMethodBlockedException.class, () -> commands.verify(tag, "1234".getBytes()));

        // No PIN file selected: the card's own error.
        select("0002");
        // Comparing the exact class rules out any subclass of StatusWordException. Selecting 0099
        // also fails with a status word.
        assertEquals(StatusWordException.class, assertThrows(StatusWordException.class, () -> commands.verify(tag, null)).getClass());
        assertThrows(StatusWordException.class, () -> select("0099"));
    }

    @Test
    public void readBinaryNeedsTheVerifiedPinAndReadsAtAnyOffset() throws Exception {
        select("0002");
        // Before the PIN is verified, the data file cannot be read.
        assertThrows(StatusWordException.class, () -> commands.readBinary(tag, 0, 10));

        select("0011");
        commands.verify(tag, "1234".getBytes());
        select("0002");
        // In chunks of at most 0xFF bytes, as the app reads a file; then one extended-length read and one past 0xFF.
        byte[] file = Transceiver.readBytes(commands, tag, 300);
        // The 300 bytes read in chunks are the reference. One 256-byte read must match their first
        // 256, and a read at offset 280 must match bytes 280 to 290.
        assertArrayEquals(Arrays.copyOf(file, 256), commands.readBinary(tag, 0, 256));
        assertArrayEquals(Arrays.copyOfRange(file, 280, 290), commands.readBinary(tag, 280, 10));
    }
}
