/*
 * Sends three ISO 7816-4 style commands to a contactless tag through the injected CardTransceiver:
 * file selection, binary read and PIN verify. Each call turns the response trailer into either a
 * normal return or an exception. Each method builds its command object, passes it to
 * transceiver.transmit and compares the two trailing status bytes (secondLast, last) against a
 * fixed list. 144/0 (0x90 0x00) is success, and every other pair throws: StatusWordException by
 * default, RetryLimitException or AuthMethodBlockedException for the PIN cases. Every body sits in
 * a try whose catch rethrows through sneakyThrow, so checked exceptions from transmit escape
 * without being declared. readBinary's 0x69 0x86 message reports no current EF, so a file has to
 * be selected before reading.
 */
package card.apdu;

import app.barcode.CompositeBarcode;
import app.barcode.DataBarcode;
import app.barcode.OffsetBarcode;
import app.codec.CheckedTrailer;
import common.LogUtils;

import java.io.Writer;

import nfc.iso.AuthMethodBlockedException;
import nfc.iso.IsoDepConnection;
import nfc.iso.RetryLimitException;
import nfc.iso.StatusWordException;

import kotlin.jvm.internal.Intrinsics;

/**
 * カードコマンド。
 * 次のコマンドでカードにコマンドを送信する。
 * ・SelectFile
 * ・ReadBinary
 * ・Verify
 *
 * @param transceiver カード送受信インターフェース。
 */
public class CardCommands {
    /**
     * Sends each built command to the tag and returns the response split into its data part
     * (prefix) and the two status bytes.
     */
    public final CardTransceiver transceiver;

    public CardCommands(CardTransceiver cardTransceiver) {
        this.transceiver = cardTransceiver;
    }

    /**
     * Application IDまたはファイルを選択する。
     *
     * @param transceivableTag 非接触のタグ。
     * @param option           P1オプション
     * @param p2               P2パラメータ
     * @param data             データフィールド
     * @param logWriter        ログライター。
     */
    public final void selectFile(IsoDepConnection transceivableTag, CompositeBarcode.Option option, CompositeBarcode.Mode[] p2, byte[] data, Writer logWriter) {
        // P1 is built from the single option and P2 from the p2 array, and the log writer goes to
        // both the debug log and transmit. Only status 144/0 returns; every other pair throws.
        try {
            Intrinsics.checkNotNullParameter(transceivableTag, "transceivableTag");
            Intrinsics.checkNotNullParameter(p2, "p2");
            Intrinsics.checkNotNullParameter(data, "data");
            LogUtils.debug("d", "selectFile", logWriter);
            //Command APDUの生成
            CompositeBarcode selectFileCommand = new CompositeBarcode(new CompositeBarcode.Option[]{option}, p2, data);
            //APDUの送受信とレスポンスの取得
            CheckedTrailer respPack = transceiver.transmit(transceivableTag, selectFileCommand, logWriter);
            //レスポンスの状態を判定
            if ((respPack.secondLast == 144 & respPack.last == 0)) {
                return;
            }
            // 98 is 0x62 and 106 below is 0x6A; each listed pair maps to the message it throws.
            if ((respPack.secondLast == 98 & respPack.last == 131)) {
                throw new StatusWordException(respPack.secondLast, respPack.last, "Selected file invalidated");
            }
            if ((respPack.secondLast == 98 & respPack.last == 132)) {
                throw new StatusWordException(respPack.secondLast, respPack.last, "FCI not formatted according to 5.1.5");
            }
            if ((respPack.secondLast == 106 & respPack.last == 129)) {
                throw new StatusWordException(respPack.secondLast, respPack.last, "Function not supported");
            }
            if ((respPack.secondLast == 106 & respPack.last == 130)) {
                throw new StatusWordException(respPack.secondLast, respPack.last, "File not found");
            }
            if ((respPack.secondLast == 106 & respPack.last == 134)) {
                throw new StatusWordException(respPack.secondLast, respPack.last, "Incorrect parameters P1-P2");
            }
            if ((respPack.secondLast == 106 & respPack.last == 135)) {
                throw new StatusWordException(respPack.secondLast, respPack.last, "Lc inconsistent with P1-P2");
            }

            // Any pair not listed above ends here. For example bytes 109/0 give the message
            // Unknown status[statusWord1:109, statusWord2:0].
            throw new StatusWordException(respPack.secondLast, respPack.last, "Unknown status[statusWord1:" + respPack.secondLast + ", statusWord2:" + respPack.last + "]");
        } catch (Throwable thrown) {
            // Rethrows whatever was caught with its type unchanged, including IOException from
            // transmit and the StatusWordException thrown above.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * 選択中ファイル内のデータをバイト列で取得する。
     *
     * @param transceivableTag 非接触のタグ。
     * @param offset           オフセット値
     * @param readByteLength   読み取りバイト数
     * @return data データ部
     */
    public final byte[] readBinary(IsoDepConnection transceivableTag, int offset, int readByteLength) {
        // Rejects a negative offset or length before anything is sent, and those
        // IllegalArgumentExceptions also pass through the catch unchanged. The command's third
        // argument is true only for lengths above 255, so 255 gives false and 256 true. Logging
        // and transmit get a null writer.
        try {
            Intrinsics.checkNotNullParameter(transceivableTag, "transceivableTag");
            LogUtils.debug("d", "readBinary", null);
            //パラメータバリデーション
            if (offset < 0) {
                throw new IllegalArgumentException("offset value must not be under than 0.");
            }
            if (readByteLength < 0) {
                throw new IllegalArgumentException("readByteLength value must not be under than 0.");
            }
            //Command APDUの生成
            var readBinaryCommand = new OffsetBarcode(offset, readByteLength, readByteLength > 0xFF);
            //APDUの送受信とレスポンスの取得
            var readBinaryResponse = transceiver.transmit(transceivableTag, readBinaryCommand, null);
            //レスポンスの状態を判定
            if ((readBinaryResponse.secondLast == 144 & readBinaryResponse.last == 0)) {
                //データ（Response APDUのData部）をreturn
                return readBinaryResponse.prefix;
            }
            // Status bytes checked from here on: 98 = 0x62, 103 = 0x67, 105 = 0x69, 106 = 0x6A,
            // 107 = 0x6B.
            if ((readBinaryResponse.secondLast == 98 & readBinaryResponse.last == 129)) {
                throw new StatusWordException(readBinaryResponse.secondLast, readBinaryResponse.last, "Part of returned data may be corrupted");
            }
            if ((readBinaryResponse.secondLast == 98 & readBinaryResponse.last == 130)) {
                throw new StatusWordException(readBinaryResponse.secondLast, readBinaryResponse.last, "End of file reached before reading Le bytes");
            }
            if ((readBinaryResponse.secondLast == 103 & readBinaryResponse.last == 0)) {
                throw new StatusWordException(readBinaryResponse.secondLast, readBinaryResponse.last, "Wrong length (wrong Le field) " + readByteLength);
            }
            if ((readBinaryResponse.secondLast == 105 & readBinaryResponse.last == 129)) {
                throw new StatusWordException(readBinaryResponse.secondLast, readBinaryResponse.last, "Command incompatible with file structure");
            }
            if ((readBinaryResponse.secondLast == 105 & readBinaryResponse.last == 130)) {
                throw new StatusWordException(readBinaryResponse.secondLast, readBinaryResponse.last, "Security status not satisfied");
            }
            if ((readBinaryResponse.secondLast == 105 & readBinaryResponse.last == 134)) {
                throw new StatusWordException(readBinaryResponse.secondLast, readBinaryResponse.last, "Command not allowed (no current EF)");
            }
            if ((readBinaryResponse.secondLast == 106 & readBinaryResponse.last == 129)) {
                throw new StatusWordException(readBinaryResponse.secondLast, readBinaryResponse.last, "Function not supported");
            }
            if ((readBinaryResponse.secondLast == 106 & readBinaryResponse.last == 130)) {
                throw new StatusWordException(readBinaryResponse.secondLast, readBinaryResponse.last, "File not found");
            }
            if ((readBinaryResponse.secondLast == 107 & readBinaryResponse.last == 0)) {
                throw new StatusWordException(readBinaryResponse.secondLast, readBinaryResponse.last, "Wrong parameters (offset outside the EF)");
            }
            // Any 0x6C pair lands here whatever the second byte, which carries the exact length;
            // for bytes 108/16 the message says exact length = 16.
            if (readBinaryResponse.secondLast == 108) {
                throw new StatusWordException(readBinaryResponse.secondLast, readBinaryResponse.last, "Wrong length (wrong Le field: exact length = " + readBinaryResponse.last + ").");
            }
            // Pairs not listed above throw with a generic message, and the bytes stay available
            // from the exception's constructor arguments.
            throw new StatusWordException(readBinaryResponse.secondLast, readBinaryResponse.last, "Unknown status");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * 暗証番号PINを使用して、DFまたはEFを有効化する。
     *
     * @param transceivableTag 非接触のタグ。
     * @param pinCode          暗証番号PIN
     */
    public final void verify(IsoDepConnection transceivableTag, byte[] pinCode) throws RetryLimitException {
        // Sends the PIN bytes as the data of one command with a null log writer. Only 144/0
        // returns; PIN failures throw RetryLimitException, carrying the remaining count when the
        // card reports one.
        try {
            Intrinsics.checkNotNullParameter(transceivableTag, "transceivableTag");
            LogUtils.debug("d", "verify", null);
            //Command APDUの生成
            var verifyCommand = new DataBarcode(pinCode);
            //APDUの送受信とレスポンスの取得
            var verifyResponse = transceiver.transmit(transceivableTag, verifyCommand, null);
            //レスポンスの状態を判定
            if ((verifyResponse.secondLast == 144 & verifyResponse.last == 0)) {
                return;
            }
            // 99/0 (0x63 0x00) reports a failed check without a counter, so the retry count passed
            // is null.
            if ((verifyResponse.secondLast == 99 & verifyResponse.last == 0)) {
                throw new RetryLimitException(null, "No information given (verification failed)", verifyResponse.secondLast, verifyResponse.last);
            }
            // A second byte of 192..207 is 0xC0..0xCF, and subtracting 0xC0 leaves tries remaining
            // in 0..15. Example: 99/194 gives retryCount = 194 - 192 = 2.
            if ((verifyResponse.secondLast == 99 & verifyResponse.last >= 192 & verifyResponse.last <= 207)) {
                final int retryCount = verifyResponse.last - 0xC0;
                throw new RetryLimitException(retryCount, "Counter (verification failed: retry limit = " + retryCount, verifyResponse.secondLast, verifyResponse.last);
            }
            // 105/131 (0x69 0x83) is the only pair mapped to AuthMethodBlockedException.
            if ((verifyResponse.secondLast == 105 & verifyResponse.last == 131)) {
                throw new AuthMethodBlockedException(verifyResponse.secondLast, verifyResponse.last);
            }
            if ((verifyResponse.secondLast == 105 & verifyResponse.last == 132)) {
                throw new StatusWordException(verifyResponse.secondLast, verifyResponse.last, "Referenced data invalidated");
            }
            if ((verifyResponse.secondLast == 106 & verifyResponse.last == 134)) {
                throw new StatusWordException(verifyResponse.secondLast, verifyResponse.last, "Incorrect parameters P1-P2");
            }
            if ((verifyResponse.secondLast == 106 & verifyResponse.last == 136)) {
                throw new StatusWordException(verifyResponse.secondLast, verifyResponse.last, "Referenced data not found");
            }
            throw new StatusWordException(verifyResponse.secondLast, verifyResponse.last, "Unknown status");
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // チェック例外を宣言せずにそのまま再送出する
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
