/*
 * Reads an information record from a connected ISO-DEP card through a shared CardCommands session.
 * getZalsaViaInformation selects two files from the command set, verifies with the given key,
 * selects a third file, reads a short header to learn the record size, reads the full record and
 * parses it as TLV into a container. getVerifyRemainCount sends the same two selects, then a
 * verify with no key, and takes the remaining count from the RetryLimitException that verify
 * throws. Both methods throw IllegalStateException when the connection is not open.
 */
package zalsavia;

import app.barcode.CompositeBarcode;
import app.support.AppUtils;
import card.apdu.CardCommands;
import card.apdu.SelectFileHelper;
import common.LogUtils;
import nfc.iso.IsoDepConnection;
import nfc.iso.RetryLimitException;
import transport.Transceiver;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.CharsKt;
import kotlin.text.StringsKt;

import java.io.ByteArrayInputStream;
import java.io.InvalidObjectException;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public final class ZalsaViaServiceImpl implements ZalsaViaService {

    /**
     * Built once in the static initializer from colon-separated hex strings.
     */
    public static final CommandSet DEFAULT_COMMANDS;

    static {
        HexCodec codec = new HexCodec();
        // Each string is decoded by splitting on colons, with one byte per part.
        byte[] firstCommand = HexCodec.decodeHex(codec, "D3:92:10:00:31:00:01:01:04:08");
        byte[] secondCommand = HexCodec.decodeHex(codec, "00:11");
        byte[] thirdCommand = HexCodec.decodeHex(codec, "00:02");
        byte[] fourthCommand = HexCodec.decodeHex(codec, "00:01");
        byte[] fifthCommand = HexCodec.decodeHex(codec, "00:03");
        byte[] sixthCommand = HexCodec.decodeHex(codec, "00:04");
        byte[] seventhCommand = HexCodec.decodeHex(codec, "00:05");
        byte[] eighthCommand = HexCodec.decodeHex(codec, "00:07");
        byte[] ninthCommand = HexCodec.decodeHex(codec, "00:06");
        // Header bytes are parsed but not stored in the command set.
        CharsKt.checkRadix(16);
        Integer.parseInt("80", 16);
        CharsKt.checkRadix(16);
        Integer.parseInt("2A", 16);
        CharsKt.checkRadix(16);
        Integer.parseInt("00", 16);
        CharsKt.checkRadix(16);
        Integer.parseInt("00", 16);
        DEFAULT_COMMANDS = new CommandSet(
                firstCommand,
                secondCommand,
                thirdCommand,
                fourthCommand,
                fifthCommand,
                sixthCommand,
                seventhCommand,
                eighthCommand,
                ninthCommand
        );
    }

    /**
     * Every select, verify and read in both methods goes through this one session.
     */
    public final CardCommands session;
    public final CommandSet commandSet;

    /**
     * Wraps the given Transceiver in a new CardCommands session.
     */
    public ZalsaViaServiceImpl(Transceiver transceiver, CommandSet commandSet) {
        this.commandSet = commandSet;
        this.session = new CardCommands(transceiver);
    }

    @Override
    public int getVerifyRemainCount(IsoDepConnection transceivableTag) {

        Intrinsics.checkNotNullParameter(transceivableTag, "transceivableTag");
        LogUtils.debug(TAG, "getVerifyRemainCount", null);
        boolean connected = transceivableTag.isConnected();
        if (!connected) {
            throw new IllegalStateException("transceivableTag must be connected.");
        } else {

            LogUtils.debug(
                    TAG,
                    "maxTransceiveLength " + transceivableTag.getMaxTransceiveLength(),
                    null
            );

            // Verifying without a key is expected to fail and report the remaining attempts.
            try {

                // Both selects here pass 4 as this argument, whereas getZalsaViaInformation passes
                // 20 for its second select.
                int cla = 4;
                CompositeBarcode.Option p2 = CompositeBarcode.Option.SECOND;
                SelectFileHelper.selectFile$default(
                        session,
                        transceivableTag,
                        p2,
                        commandSet.firstCommand,
                        cla
                );

                cla = 4;
                p2 = CompositeBarcode.Option.FIRST;
                SelectFileHelper.selectFile$default(
                        session,
                        transceivableTag,
                        p2,
                        commandSet.secondCommand,
                        cla
                );

                // A null key is passed so that verify reports the remaining attempts through
                // RetryLimitException.
                session.verify(transceivableTag, null);

            } catch (RetryLimitException e) {
                Integer retryLimit = e.retryLimit;
                // A missing retry count is reported as 0.
                return retryLimit != null ? retryLimit : 0;
            }
        }

        // Reached only if verify returns without throwing RetryLimitException; any other exception
        // propagates unchanged.
        throw new IllegalStateException();
    }

    @Override
    public ZalsaViaInformationDataContainer getZalsaViaInformation(IsoDepConnection transceivableTag, byte[] verifyKey) {
        try {

            Intrinsics.checkNotNullParameter(transceivableTag, "transceivableTag");
            LogUtils.debug(TAG, "getZalsaViaInformation", null);
            boolean connected = transceivableTag.isConnected();
            if (!connected) {
                throw new IllegalStateException("transceivableTag must be connected.");
            } else {

                LogUtils.debug(
                        TAG,
                        "maxTransceiveLength " + transceivableTag.getMaxTransceiveLength(),
                        null
                );

                LogUtils.debug(TAG, "getZalsaViaInformationInternal", null);
                IsoDepConnection tag = transceivableTag;

                int cla = 4;
                CompositeBarcode.Option p2 = CompositeBarcode.Option.SECOND;
                SelectFileHelper.selectFile$default(
                        session,
                        transceivableTag,
                        p2,
                        commandSet.firstCommand,
                        cla
                );

                // This second select differs from the one in getVerifyRemainCount only in this
                // value, 20 rather than 4.
                cla = 20;
                p2 = CompositeBarcode.Option.FIRST;
                SelectFileHelper.selectFile$default(
                        session,
                        transceivableTag,
                        p2,
                        commandSet.secondCommand,
                        cla
                );

                // A failed verify throws here, so the reads below run only after verification
                // succeeds.
                session.verify(transceivableTag, verifyKey);
                LogUtils.debug(TAG, "Verify success.", null);

                cla = 4;
                p2 = CompositeBarcode.Option.FIRST;
                // Selects the file that holds the record.
                SelectFileHelper.selectFile$default(session, tag, p2, commandSet.thirdCommand, cla);

                int len = 10;
                // The whole header must fit in these 10 bytes, because both header parses below
                // read only from this buffer.
                byte[] readIdBuffer = session.readBinary(tag, 0, len);

                ByteArrayInputStream bIn1 = new ByteArrayInputStream(readIdBuffer);

                byte[] tagBuffer = AppUtils.readIdentifierBytes(bIn1);
                if (tagBuffer == null) {
                    throw new InvalidObjectException("Unexpected tag received.");
                }

                byte[] lengthBytes = AppUtils.readLengthBytes(bIn1);
                if (lengthBytes == null) {
                    throw new InvalidObjectException("Unexpected length received.");
                }

                // Size of the outer header, tag plus length bytes; for example, a 2-byte tag with
                // 1 length byte gives 3.
                int headLength = tagBuffer.length + lengthBytes.length;

                // A fresh stream is needed because bIn1 has already consumed the length bytes;
                // skipping the identifier lets readBigInteger start at the length field.
                ByteArrayInputStream lengthStream = new ByteArrayInputStream(readIdBuffer);

                /**
                 * 仅读取ID
                 */
                AppUtils.readIdentifierBytes(lengthStream);
                /**
                 * 从长度开始读取，并提取内容长度
                 */
                BigInteger bigIntLen = AppUtils.readBigInteger(lengthStream);

                if(bigIntLen == null){
                    throw new InvalidObjectException("Unexpected length received.");
                }

                // The upper bound keeps the sum below within int range; with headLength 3, any
                // length above 2147483644 is rejected.
                if (bigIntLen.signum() < 0
                        || bigIntLen.compareTo(BigInteger.valueOf((long) Integer.MAX_VALUE - headLength)) > 0) {
                    throw new InvalidObjectException("Unexpected length received.");
                }

                // Header plus value; for example, headLength 3 and value length 100 give 103.
                int contentLength = bigIntLen.intValue() + headLength;
                LogUtils.debug(TAG, "contentLength: " + contentLength,null);

                // Asks for header plus value, so the buffer can hold the whole outer element that
                // the parser walks from its tag.
                byte[] contentBytes = Transceiver.readBytes(session, tag, contentLength);

                // Starts empty; it stays null-valued when the parse reports no field with the
                // handler's tag.
                ZalsaViaInformationDataContainer container = new ZalsaViaInformationDataContainer(null);
                AppUtils.parseTlvEntries(new ByteArrayInputStream(contentBytes),
                        new ContainerResponseHandler(null, container));
                return container;
            }
        } catch (Throwable thrown) {
            // Rethrows the same throwable, including checked InvalidObjectException, without
            // wrapping it; sneakyThrow throws itself, so this throw statement only satisfies the
            // compiler.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Uses a caller-supplied CardCommands instead of building one from a Transceiver.
     */
    public ZalsaViaServiceImpl(CardCommands session, CommandSet commandSet, boolean unusedMarker) {
        this.session = session;
        this.commandSet = commandSet;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class CommandSet {

        /**
         * Selected first in both methods.
         */
        public final byte[] firstCommand;
        /**
         * Selected second, just before verify, in both methods.
         */
        public final byte[] secondCommand;
        /**
         * Selected after a successful verify in getZalsaViaInformation, before the record is read.
         */
        public final byte[] thirdCommand;

        public CommandSet(byte[] firstCommand, byte[] secondCommand, byte[] thirdCommand,
                          byte[] fourthCommand, byte[] fifthCommand, byte[] sixthCommand,
                          byte[] seventhCommand, byte[] eighthCommand, byte[] ninthCommand) {

            this.firstCommand = firstCommand;
            this.secondCommand = secondCommand;
            this.thirdCommand = thirdCommand;
        }
    }

    public static final class HexCodec {

        public static byte[] decodeHex(HexCodec codec, String hex) {
            // Splitting on ":" gives one part per byte, and an empty part would make parseInt
            // throw NumberFormatException.
            Iterable parts = StringsKt.split(hex, new String[]{":"}, false, 0);
            Collection bytes = new ArrayList(CollectionsKt.collectionSizeOrDefault(parts, 10));
            Iterator iterator = parts.iterator();

            while (iterator.hasNext()) {
                String part = (String) iterator.next();
                CharsKt.checkRadix(16);
                // Each part is parsed as base 16 and narrowed to byte, so a part such as "FF"
                // gives 255, which becomes -1.
                byte value = (byte) Integer.parseInt(part, 16);
                bytes.add(value);
            }

            // Boxed bytes are unboxed into a primitive array in input order.
            return CollectionsKt.toByteArray(bytes);
        }
    }

    /**
     * Takes the interface name, so log lines show "ZalsaViaService".
     */
    public static final String TAG = ZalsaViaService.class.getSimpleName();
}
