package stubs.card;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Arrays;
import java.util.Date;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.TBSCertificate;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Stand-in for the identity card held to the phone (NFC, IsoDep), answering the command APDUs the app
 * sends: SELECT (00 A4) of its two applications by AID and of their files; VERIFY (00 20) of the
 * input-assist PIN and of the signing password, with retry counters (no data: 63 Cx; wrong: 63 Cx
 * one less; none left: 69 83); READ BINARY (00 B0) of the input-assist data (TLV FF20: DF22 name,
 * DF23 address, DF24 birthdate, DF25 gender) and of the signing certificate, once verified; COMPUTE
 * DIGITAL SIGNATURE (80 2A) over the DigestInfo sent, with the RSA key the card holds (PKCS#1 v1.5).
 * The certificate is self-made for that key, valid from a day ago for a year. The phone reaches the
 * card through CardIsoDepShadow; holdTo() is the NFC service's part: the tag intent of the foreground
 * dispatch the app enabled.
 */
public final class IdentityCardStandIn {

    private static final byte[] SIGN_AID = hex("D392F000260100000001");
    private static final byte[] ASSIST_AID = hex("D3921000310001010408");

    /** The card now in the phone's field; null when none is. Tests of the card layer put one there themselves. */
    public static volatile IdentityCardStandIn held;

    private final String pin;
    private final String password;
    private final KeyPair key;
    private final byte[] certificate;
    private final byte[] assistData;
    private int pinTries = 3;
    private int passwordTries = 5;
    private byte[] application;
    private String file;
    private boolean pinVerified;
    private boolean passwordVerified;

    public IdentityCardStandIn(String pin, String password, String name, String address, String birthdate,
            char gender) throws Exception {
        this(pin, password, name, address, birthdate, gender, newKey(), null, 365);
    }

    /**
     * A card that signs with key and holds a certificate made for certificateKey (null: for key),
     * valid from a day ago for certificateDays (0: expired a day ago).
     */
    public IdentityCardStandIn(String pin, String password, String name, String address, String birthdate,
            char gender, KeyPair key, KeyPair certificateKey, int certificateDays) throws Exception {
        this.pin = pin;
        this.password = password;
        this.key = key;
        this.certificate = certificate(certificateKey == null ? key : certificateKey, certificateDays);
        ByteArrayOutputStream fields = new ByteArrayOutputStream();
        fields.writeBytes(tlv(hex("DF22"), name.getBytes(StandardCharsets.UTF_8)));
        fields.writeBytes(tlv(hex("DF23"), address.getBytes(StandardCharsets.UTF_8)));
        fields.writeBytes(tlv(hex("DF24"), birthdate.getBytes(StandardCharsets.UTF_8)));
        fields.writeBytes(tlv(hex("DF25"), new byte[]{(byte) gender}));
        this.assistData = tlv(hex("FF20"), fields.toByteArray());
    }

    public static KeyPair newKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        return generator.generateKeyPair();
    }

    /** The phone has an NFC reader (Robolectric has none by default). */
    public static void install() {
        ShadowNfcAdapter.setNfcHardwareExists(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
    }

    /** The tries left for the PIN and the password. */
    public synchronized int[] triesLeft() {
        return new int[]{pinTries, passwordTries};
    }

    /**
     * Holds this card to the phone: the intent the NFC service sends to the activity's foreground
     * dispatch (its PendingIntent with the tag filled in); the host delivers it (a singleTop activity's
     * onNewIntent).
     */
    public Intent holdTo(Activity activity) {
        PendingIntent dispatch = shadowOf(NfcAdapter.getDefaultAdapter(activity)).getIntent();
        if (dispatch == null) {
            throw new IllegalStateException("The app has not enabled NFC foreground dispatch.");
        }
        held = this;
        byte[] id = hex("04A1B2C3D4E5F6");
        Tag tag = ReflectionHelpers.callStaticMethod(Tag.class, "createMockTag",
                ClassParameter.from(byte[].class, id), ClassParameter.from(int[].class, new int[]{3 /* ISO_DEP */}),
                ClassParameter.from(Bundle[].class, new Bundle[]{new Bundle()}), ClassParameter.from(long.class, 0L));
        return new Intent(shadowOf(dispatch).getSavedIntent()).setAction(NfcAdapter.ACTION_TECH_DISCOVERED)
                .putExtra(NfcAdapter.EXTRA_TAG, tag).putExtra(NfcAdapter.EXTRA_ID, id);
    }

    /** Takes the card away from the phone. */
    public static void remove() {
        held = null;
    }

    /** One command APDU in, the response APDU (data and status word) out. */
    public synchronized byte[] transceive(byte[] command) throws Exception {
        int ins = command[1] & 0xFF;
        int p1 = command[2] & 0xFF;
        int p2 = command[3] & 0xFF;
        byte[] data = new byte[0];
        int le = -1;
        int body = command.length - 4;
        if (body == 1) {
            le = command[4] & 0xFF;
        } else if (body == 3 && command[4] == 0) {
            le = ((command[5] & 0xFF) << 8) | (command[6] & 0xFF);
        } else if (body > 1 && command[4] == 0) {
            int lc = ((command[5] & 0xFF) << 8) | (command[6] & 0xFF);
            data = Arrays.copyOfRange(command, 7, 7 + lc);
            // In an extended case 4 command, the Le bytes after the data are never read and always
            // count as 65536. ISO 7816-4 carries the expected length in those two bytes.
            le = command.length > 7 + lc ? 0x10000 : -1;
        } else if (body > 1) {
            int lc = command[4] & 0xFF;
            data = Arrays.copyOfRange(command, 5, 5 + lc);
            le = command.length > 5 + lc ? command[5 + lc] & 0xFF : -1;
        }
        if (ins == 0xA4 && p1 == 0x04) {
            if (!Arrays.equals(data, SIGN_AID) && !Arrays.equals(data, ASSIST_AID)) {
                return sw(0x6A82);
            }
            application = data;
            file = null;
            pinVerified = false;
            passwordVerified = false;
            return sw(0x9000);
        }
        boolean signing = Arrays.equals(application, SIGN_AID);
        if (ins == 0xA4 && p1 == 0x02) {
            String name = toHex(data);
            boolean known = application != null && (signing ? name.matches("001B|0001|001A") : name.matches("0011|0002"));
            if (!known) {
                return sw(0x6A82);
            }
            file = name;
            return sw(0x9000);
        }
        if (ins == 0x20) {
            if (!"001B".equals(file) && !"0011".equals(file)) {
                return sw(0x6A88);
            }
            boolean isPassword = "001B".equals(file);
            int tries = isPassword ? passwordTries : pinTries;
            if (tries == 0) {
                return sw(0x6983);
            }
            if (data.length == 0) {
                return sw(0x63C0 | tries);
            }
            boolean right = new String(data, StandardCharsets.US_ASCII).equals(isPassword ? password : pin);
            tries = right ? (isPassword ? 5 : 3) : tries - 1;
            if (isPassword) {
                passwordTries = tries;
                passwordVerified = right;
            } else {
                pinTries = tries;
                pinVerified = right;
            }
            return right ? sw(0x9000) : sw(0x63C0 | tries);
        }
        if (ins == 0xB0) {
            byte[] content = "0001".equals(file) ? certificate : "0002".equals(file) ? assistData : null;
            if (content == null) {
                return sw(0x6986);
            }
            if (!(signing ? passwordVerified : pinVerified)) {
                return sw(0x6982);
            }
            // P1 and P2 are read as one 16-bit offset; for example, P1 01 and P2 00 give offset
            // 256. An ISO 7816-4 card reads a P1 with its top bit set as a short file identifier,
            // which this class never does.
            int offset = (p1 << 8) | p2;
            if (offset > content.length) {
                return sw(0x6B00);
            }
            // With no Le at all (le is -1), this still returns up to 65536 bytes. For example, a
            // bare 4-byte READ BINARY gets the whole file. ISO 7816-4 expects no response data
            // when Le is absent.
            int length = Math.min(le <= 0 ? (body == 1 ? 0x100 : 0x10000) : le, content.length - offset);
            return withSw(Arrays.copyOfRange(content, offset, offset + length), 0x9000);
        }
        if (ins == 0x2A && (command[0] & 0xFF) == 0x80) {
            if (!"001A".equals(file)) {
                return sw(0x6986);
            }
            if (!passwordVerified) {
                return sw(0x6982);
            }
            Signature signer = Signature.getInstance("NONEwithRSA");
            signer.initSign(key.getPrivate());
            signer.update(data);
            return withSw(signer.sign(), 0x9000);
        }
        return sw(0x6D00);
    }

    private static byte[] certificate(KeyPair key, int days) throws Exception {
        long now = System.currentTimeMillis();
        X500Name subject = new X500Name("CN=Identity card stand-in");
        AlgorithmIdentifier algorithm = new AlgorithmIdentifier(PKCSObjectIdentifiers.sha256WithRSAEncryption, DERNull.INSTANCE);
        V3TBSCertificateGenerator generator = new V3TBSCertificateGenerator();
        generator.setSerialNumber(new ASN1Integer(BigInteger.valueOf(now)));
        generator.setSignature(algorithm);
        generator.setIssuer(subject);
        generator.setSubject(subject);
        generator.setStartDate(new Time(new Date(now - 86_400_000L)));
        generator.setEndDate(new Time(new Date(now - 86_400_000L + days * 86_400_000L)));
        generator.setSubjectPublicKeyInfo(SubjectPublicKeyInfo.getInstance(key.getPublic().getEncoded()));
        TBSCertificate tbs = generator.generateTBSCertificate();
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(key.getPrivate());
        signer.update(tbs.getEncoded());
        return new DERSequence(new ASN1Encodable[]{tbs, algorithm, new DERBitString(signer.sign())}).getEncoded();
    }

    private static byte[] tlv(byte[] tag, byte[] value) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(tag);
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

    private static byte[] sw(int statusWord) {
        return withSw(new byte[0], statusWord);
    }

    private static byte[] withSw(byte[] data, int statusWord) {
        byte[] answer = Arrays.copyOf(data, data.length + 2);
        answer[data.length] = (byte) (statusWord >> 8);
        answer[data.length + 1] = (byte) statusWord;
        return answer;
    }

    private static byte[] hex(String hex) {
        return java.util.HexFormat.of().parseHex(hex);
    }

    private static String toHex(byte[] bytes) {
        return java.util.HexFormat.of().withUpperCase().formatHex(bytes);
    }
}
