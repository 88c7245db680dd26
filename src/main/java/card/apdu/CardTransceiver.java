package card.apdu;

import app.codec.CheckedTrailer;

import java.io.IOException;
import java.io.Writer;

import nfc.iso.IsoDepConnection;

/**
 * カードコマンド送信インターフェース。
 * カードへのコマンド送信の低レイヤの機能を定義する interface。
 */
public interface CardTransceiver {
    /**
     * コマンドを送信する。
     *
     * @param transceivableTag APDU送受信可能なタグ。
     * @param command          コマンドAPDU。
     * @param logWriter        ログロガー。
     * @return respPack        レスポンスパケット。
     * @throws IOException タグとの通信に失敗した場合。
     */
    CheckedTrailer transmit(IsoDepConnection transceivableTag, ApduCommand command, Writer logWriter) throws IOException;
}
