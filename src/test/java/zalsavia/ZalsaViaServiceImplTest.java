/*
 * Reads the card's input-assist data through ZalsaViaServiceImpl with its default commands, then
 * checks the sex-digit mapping and the retry counter. Each test gets a fresh card with PIN 1234
 * and three tries, removed afterwards.
 */
package zalsavia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.nfc.tech.IsoDep;

import java.util.HexFormat;

import nfc.iso.IsoDepConnection;
import nfc.iso.RetryLimitException;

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

/** The input-assist application as the registration reads it, from the identity card stand-in over IsoDep. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CardIsoDepShadow.class)
public class ZalsaViaServiceImplTest {
    private static final String ADDRESS = "東京都千代田区霞が関" + "一丁目二番地三号".repeat(10);
    private final ZalsaViaServiceImpl service = new ZalsaViaServiceImpl(new Transceiver(), ZalsaViaServiceImpl.DEFAULT_COMMANDS);
    private IsoDepConnection tag;

    @Before
    public void holdTheCard() throws Exception {
        IdentityCardStandIn.held = new IdentityCardStandIn("1234", "ABC123", "山田花子", ADDRESS, "19800102", '2');
        IsoDep isoDep = ShadowIsoDep.newInstance();
        isoDep.connect();
        tag = new IsoDepConnection(isoDep);
    }

    @After
    public void removeTheCard() {
        IdentityCardStandIn.remove();
    }

    @Test
    public void readsInputAssistDataAfterVerify() {
        // The file is longer than one READ BINARY (0xFF bytes) gives.
        ZalsaViaInformationData data = service.getZalsaViaInformation(tag, "1234".getBytes()).data;

        // A single call verifies the PIN and reads the whole file, and data holds the parsed
        // fields. The card's '2' gives FEMALE.
        assertEquals("山田花子", data.name);
        assertEquals(ADDRESS, data.address);
        assertEquals("19800102", data.birthday);
        assertEquals(Gender.FEMALE, data.gender);
    }

    @Test
    public void genderComesFromTheCardsDigit() throws Exception {
        ZalsaViaInformationData data = new ZalsaViaInformationData();
        // The handler writes each recognised field straight into data, so it is tested here with
        // no card. null is passed as its first argument.
        DataFieldResponseHandler handler = new DataFieldResponseHandler(null, data);
        byte[] sexTag = HexFormat.of().parseHex("DF25");

        // 1 maps to MALE and 3 to UNKNOWN. Any other digit, such as 9, sets null and overwrites
        // the earlier value.
        handler.onField(sexTag, "1".getBytes());
        assertEquals(Gender.MALE, data.gender);
        handler.onField(sexTag, "3".getBytes());
        assertEquals(Gender.UNKNOWN, data.gender);
        handler.onField(sexTag, "9".getBytes());
        assertNull(data.gender);
    }

    @Test
    public void remainCountComesFromTheRetryCounter() {
        // Reading the counter spends no try; only the failed verify with 9999 takes it from 3 to
        // 2.
        assertEquals(3, service.getVerifyRemainCount(tag));
        assertThrows(RetryLimitException.class, () -> service.getZalsaViaInformation(tag, "9999".getBytes()));
        assertEquals(2, service.getVerifyRemainCount(tag));
    }
}
