/*
 * Runs signature-card operations over an IsoDepConnection through one ConfigurableSession that
 * carries a SignatureConfig. Each operation requires a connected tag. It then selects aid, selects
 * secondFile and calls verify, in that order. getRemainCount takes the count from an expected
 * RetryLimitException, getCertificate sizes and reads the object in firstFile, and sign sends data
 * in a WrappedApdu after selecting thirdFile. DEFAULT_CONFIG is built from hex text when the class
 * loads.
 */
package card.signature;

import app.barcode.CompositeBarcode;
import app.codec.CheckedTrailer;
import app.support.AppUtils;
import card.apdu.CardCommands;
import card.apdu.CardTransceiver;
import card.apdu.SelectFileHelper;

import common.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.InvalidObjectException;
import java.math.BigInteger;
import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;

import nfc.iso.IsoDepConnection;
import nfc.iso.RetryLimitException;
import nfc.iso.StatusWordException;

import transport.Transceiver;

public final class SignatureServiceImpl implements SignatureService {
    public static final SignatureConfig DEFAULT_CONFIG;
    public static final String TAG = SignatureService.class.getSimpleName();
    public final SignatureConfig config;
    /**
     * Holds the same config reference as config, so sign reading session.config and the other
     * methods reading config see identical values.
     */
    public final ConfigurableSession session;

    public SignatureServiceImpl(final SignatureConfig config) {
        super();
        Transceiver transceiver = new Transceiver();
        Intrinsics.checkNotNullParameter(config, "config");
        this.config = config;
        session = new ConfigurableSession(transceiver, config);
    }

    /**
     * Calls verify with a null PIN and takes the count from the RetryLimitException it expects; a
     * null retryLimit yields 0, other exceptions propagate, and a verify that returns normally
     * ends in IllegalStateException.
     */
    @Override // card.signature.SignatureService

    public final int getRemainCount(IsoDepConnection tag) {
        Intrinsics.checkNotNullParameter(tag, "transceivableTag");
        LogUtils.debug(TAG, "getVerifyRemainCountSignature", null);
        // Checked before any command, so a disconnected tag fails with IllegalStateException and
        // nothing is sent.
        if (!tag.isConnected()) {
            throw new IllegalStateException("transceivableTag must be connected.");
        }
        LogUtils.debug(TAG, "maxTransceiveLength " + tag.getMaxTransceiveLength(), null);
        try {
            SignatureConfig signatureConfig = config;
            // aid is selected first, then secondFile, then verify runs; getCertificate and sign
            // open with this same sequence.
            SelectFileHelper.selectFile$default(session, tag, CompositeBarcode.Option.SECOND, signatureConfig.aid, 4);
            SelectFileHelper.selectFile$default(session, tag, CompositeBarcode.Option.FIRST, signatureConfig.secondFile, 4);
            session.verify(tag, null);
        } catch (RetryLimitException e) {
            Integer retryLimit = e.retryLimit;
            return retryLimit != null ? retryLimit.intValue() : 0;
        }
        throw new IllegalStateException();
    }

    /**
     * Verifies pin, then reads firstFile: the identifier and length are parsed only from its first
     * 10 bytes, and their byte count plus the decoded value length sets how many bytes
     * Transceiver.readBytes fetches into SignedData.
     */
    @Override // card.signature.SignatureService

    public final SignedData getCertificate(IsoDepConnection tag, byte[] pin) {
        // The try covers everything so checked exceptions such as InvalidObjectException escape
        // unchanged through sneakyThrow, although the interface declares none.
        try {
            Intrinsics.checkNotNullParameter(tag, "transceivableTag");
            LogUtils.debug(TAG, "getSignatureCertificate", null);
            if (!tag.isConnected()) {
                throw new IllegalStateException("transceivableTag must be connected.");
            }
            LogUtils.debug(TAG, "maxTransceiveLength " + tag.getMaxTransceiveLength(), null);
            LogUtils.debug(TAG, "getSignatureCertificateInternal", null);
            SignatureConfig signatureConfig = config;
            CardCommands session = this.session;
            SelectFileHelper.selectFile$default(session, tag, CompositeBarcode.Option.SECOND, signatureConfig.aid, 4);
            SelectFileHelper.selectFile$default(session, tag, CompositeBarcode.Option.FIRST, signatureConfig.secondFile, 4);
            session.verify(tag, pin);
            LogUtils.debug(TAG, "Verify success.", null);
            SelectFileHelper.selectFile$default(session, tag, CompositeBarcode.Option.FIRST, signatureConfig.firstFile, 4);
            byte[] header = session.readBinary(tag, 0, 10);
            ByteArrayInputStream stream = new ByteArrayInputStream(header);
            byte[] tagBytes = AppUtils.readIdentifierBytes(stream);
            if (tagBytes == null) {
                throw new InvalidObjectException("Unexpected tag received.");
            }
            byte[] lengthBytes = AppUtils.readLengthBytes(stream);
            if (lengthBytes == null) {
                throw new InvalidObjectException("Unexpected length received.");
            }
            int headerLength = tagBytes.length + lengthBytes.length;
            // A fresh stream is needed because the first pass consumed the length bytes; this pass
            // skips the identifier again and decodes the length as a number.
            stream = new ByteArrayInputStream(header);
            AppUtils.readIdentifierBytes(stream);
            BigInteger valueLength = AppUtils.readBigInteger(stream);
            if (valueLength == null) {
                throw new InvalidObjectException("Unexpected length received.");
            }
            // Example: a 1-byte identifier, 3 length bytes and a decoded length of 1440 give
            // headerLength 4 and contentLength 1444, the whole object including its header.
            int contentLength = valueLength.intValue() + headerLength;
            LogUtils.debug(TAG, "contentLength: " + contentLength, null);
            return new SignedData(Transceiver.readBytes(session, tag, contentLength));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Only a success status returns the response data as a Signature; the command header comes
     * from session.config rather than fixed values.
     */
    @Override // card.signature.SignatureService

    public final Signature sign(IsoDepConnection tag, byte[] pin, byte[] data) {
        try {
            Intrinsics.checkNotNullParameter(tag, "transceivableTag");
            Intrinsics.checkNotNullParameter(data, "data");
            LogUtils.debug(TAG, "signWithSignaturePrivateKey", null);
            if (!tag.isConnected()) {
                throw new IllegalStateException("transceivableTag must be connected.");
            }
            LogUtils.debug(TAG, "maxTransceiveLength " + tag.getMaxTransceiveLength(), null);
            LogUtils.debug(TAG, "signWithSignaturePrivateKeyInternal", null);
            SignatureConfig signatureConfig = config;
            ConfigurableSession session = this.session;
            SelectFileHelper.selectFile$default(session, tag, CompositeBarcode.Option.SECOND, signatureConfig.aid, 4);
            SelectFileHelper.selectFile$default(session, tag, CompositeBarcode.Option.FIRST, signatureConfig.secondFile, 4);
            session.verify(tag, pin);
            LogUtils.debug(TAG, "Verify success.", null);
            SelectFileHelper.selectFile$default(session, tag, CompositeBarcode.Option.FIRST, signatureConfig.thirdFile, 4);
            LogUtils.debug("d", "computeDigitalSignature", null);
            SignatureConfig sessionConfig = session.config;
            // Traced with DEFAULT_CONFIG: 0x80 becomes the class byte, 0x2A the instruction, 0x00
            // and 0x80 the two parameters; (byte) 0x80 is -128 here and WrappedApdu masks it back
            // to 128.
            WrappedApdu command = new WrappedApdu(sessionConfig.p1, sessionConfig.p2, (byte) sessionConfig.p3,
                    (byte) sessionConfig.p4, data);
            CheckedTrailer response = session.transceiver.transmit(tag, command, null);
            int sw1 = response.secondLast;
            int sw2 = response.last;
            // 144 and 0 are 0x90 0x00, the ISO 7816 normal-completion status; prefix holds the
            // response bytes before those two.
            if (sw1 == 144 && sw2 == 0) {
                byte[] signature = response.prefix;
                Intrinsics.checkNotNullExpressionValue(signature, "apduResponse.data");
                return new Signature(signature);
            }
            // 0x6A 0x86 gets its own message; every other status pair becomes an Unknown status
            // StatusWordException, both carrying sw1 and sw2.
            if (sw1 == 106 && sw2 == 134) {
                throw new StatusWordException(sw1, sw2, "Incorrect parameters P1-P2");
            }
            throw new StatusWordException(sw1, sw2, "Unknown status");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast checks nothing and the original throwable propagates; the
        // RuntimeException return type lets callers write throw sneakyThrow(...) to end a branch.
        throw (T) thrown;
    }

    static {
        HexUtil hexUtil = new HexUtil();
        byte[] aid = HexUtil.parseHex(hexUtil, "D3:92:F0:00:26:01:00:00:00:01");
        byte[] file0A = HexUtil.parseHex(hexUtil, "00:0A");
        byte[] file0B = HexUtil.parseHex(hexUtil, "00:0B");
        byte[] file18 = HexUtil.parseHex(hexUtil, "00:18");
        byte[] file17 = HexUtil.parseHex(hexUtil, "00:17");
        byte[] file01 = HexUtil.parseHex(hexUtil, "00:01");
        byte[] file02 = HexUtil.parseHex(hexUtil, "00:02");
        byte[] file1B = HexUtil.parseHex(hexUtil, "00:1B");
        byte[] file1A = HexUtil.parseHex(hexUtil, "00:1A");
        // checkRadix only validates the radix and always passes for 16; the four parses give 128,
        // 42, 0 and 128.
        CharsKt.checkRadix(16);
        int cla = Integer.parseInt("80", 16);
        CharsKt.checkRadix(16);
        int ins = Integer.parseInt("2A", 16);
        CharsKt.checkRadix(16);
        int p1 = Integer.parseInt("00", 16);
        CharsKt.checkRadix(16);
        int p2 = Integer.parseInt("80", 16);
        // By the constructor's positions, firstFile gets file01, secondFile file1B and thirdFile
        // file1A, and the four ints land in p1 through p4 in order.
        DEFAULT_CONFIG = new SignatureConfig(aid, file0A, file0B, file18, file17, file01, file02, file1B, file1A,
                cla, ins, p1, p2);
    }

    public static final class HexUtil {
        /**
         * Splits on ':' and parses each part in base 16, keeping the low 8 bits: FF gives -1 and
         * 1FF also gives -1; an empty part, as in 00::01, throws NumberFormatException.
         */
        public static byte[] parseHex(HexUtil hexUtil, String hex) {
            Iterable parts = StringsKt.split(hex, new String[]{":"}, false, 0);
            ArrayList bytes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(parts, 10));
            for (String part : (Iterable<String>) parts) {
                CharsKt.checkRadix(16);
                bytes.add(Byte.valueOf((byte) Integer.parseInt(part, 16)));
            }

            return CollectionsKt.toByteArray(bytes);
        }
    }

    /**
     * CardCommands that also carries the SignatureConfig, letting sign read the command header
     * values from the session.
     */
    public static final class ConfigurableSession extends CardCommands {
        public final SignatureConfig config;

        public ConfigurableSession(CardTransceiver transceiver, SignatureConfig config) {
            super(transceiver);
            this.config = config;
        }
    }

    public static final class SignatureConfig {
        public final byte[] aid;
        public final byte[] firstFile;
        public final byte[] secondFile;
        public final byte[] thirdFile;
        public final int p1;
        public final int p2;
        public final int p3;
        public final int p4;

        /**
         * Fields come from fixed positions: aid from the first array, firstFile from the sixth,
         * secondFile from the eighth and thirdFile from the ninth.
         */
        public SignatureConfig(byte[] aid, byte[] certificateTypeSelectCommand, byte[] certificateSelectCommand,
                byte[] certificateReadCommand, byte[] certificateReadNextCommand, byte[] maiFile, byte[] digitalSignatureFile,
                byte[] countFile, byte[] verificationFile, int p1, int p2, int p3, int p4) {
            super();
            this.aid = aid;
            this.firstFile = maiFile;
            this.secondFile = countFile;
            this.thirdFile = verificationFile;
            this.p1 = p1;
            this.p2 = p2;
            this.p3 = p3;
            this.p4 = p4;
        }
    }
}
