package zalsavia;

import static card.apdu.ScriptedCard.HEX;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.nfc.tech.IsoDep;

import card.apdu.CardCommands;
import card.apdu.ScriptedCard;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import nfc.iso.IsoDepConnection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowIsoDep;

/** Robolectric for IsoDep (connected state) and android.util.Log. */
@RunWith(RobolectricTestRunner.class)
public class ZalsaViaServiceImplTest {
    private IsoDepConnection tag;

    @Before
    public void connect() throws Exception {
        IsoDep isoDep = ShadowIsoDep.newInstance();
        isoDep.connect();
        tag = new IsoDepConnection(isoDep);
    }

    private static byte[] tlv(String tag, byte[] value) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(HEX.parseHex(tag));
        if (value.length > 0xFF) {
            out.write(0x82);
            out.write(value.length >>> 8);
        } else if (value.length > 0x7F) {
            out.write(0x81);
        }
        out.write(value.length);
        out.writeBytes(value);
        return out.toByteArray();
    }

    private static byte[] text(String tag, String value) {
        return tlv(tag, value.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void readsInputAssistDataAfterVerify() {
        String address = "東京都千代田区霞が関" + "一丁目二番地三号".repeat(10);
        ByteArrayOutputStream fields = new ByteArrayOutputStream();
        fields.writeBytes(text("DF22", "山田花子"));
        fields.writeBytes(text("DF23", address));
        fields.writeBytes(text("DF24", "19800102"));
        fields.writeBytes(text("DF25", "2"));
        byte[] file = tlv("FF20", fields.toByteArray());
        ScriptedCard card = new ScriptedCard().answer("9000", "9000", "9000", "9000")
                .answer(Arrays.copyOf(file, 10), "9000")
                .answer(Arrays.copyOfRange(file, 0, 0xFF), "9000")
                .answer(Arrays.copyOfRange(file, 0xFF, file.length), "9000");
        ZalsaViaServiceImpl service = new ZalsaViaServiceImpl(new CardCommands(card), ZalsaViaServiceImpl.DEFAULT_COMMANDS, true);

        ZalsaViaInformationData data = service.getZalsaViaInformation(tag, "1234".getBytes()).data;

        assertEquals("山田花子", data.name);
        assertEquals(address, data.address);
        assertEquals("19800102", data.birthday);
        assertEquals(Gender.FEMALE, data.gender);
        // the file is read in full, header included, at most 0xFF bytes per READ BINARY
        assertEquals(List.of("00B000000A", "00B00000FF", String.format("00B000FF%02X", file.length - 0xFF)),
                card.sent.subList(4, 7));
    }

    @Test
    public void genderComesFromTheCardsDigit() throws Exception {
        ZalsaViaInformationData data = new ZalsaViaInformationData();
        DataFieldResponseHandler handler = new DataFieldResponseHandler(null, data);
        byte[] sexTag = HEX.parseHex("DF25");

        handler.onField(sexTag, "1".getBytes());
        assertEquals(Gender.MALE, data.gender);
        handler.onField(sexTag, "3".getBytes());
        assertEquals(Gender.UNKNOWN, data.gender);
        handler.onField(sexTag, "9".getBytes());
        assertNull(data.gender);
    }

    @Test
    public void remainCountComesFromTheRetryCounter() {
        ScriptedCard card = new ScriptedCard().answer("9000", "9000", "63C2", "9000", "9000", "6300");
        ZalsaViaServiceImpl service = new ZalsaViaServiceImpl(new CardCommands(card), ZalsaViaServiceImpl.DEFAULT_COMMANDS, true);

        assertEquals(2, service.getVerifyRemainCount(tag));
        assertEquals(0, service.getVerifyRemainCount(tag));
        assertEquals("00200080", card.sent.get(2));
    }
}
