/*
 * Calls CardCommands.selectFile with a null log writer, filling P2 with the modes NONE, FLAG_A and
 * FLAG_B only when bit 4 of i is set.
 */
package card.apdu;

import app.barcode.CompositeBarcode;

import nfc.iso.IsoDepConnection;

public final class SelectFileHelper {
    public static /* synthetic */ void selectFile$default(CardCommands cardCommands, IsoDepConnection transceivableTag, CompositeBarcode.Option option, byte[] data, int i) {
        CompositeBarcode.Mode[] p2 = null;
        if ((i & 4) != 0) {
            p2 = new CompositeBarcode.Mode[]{CompositeBarcode.Mode.NONE, CompositeBarcode.Mode.FLAG_A, CompositeBarcode.Mode.FLAG_B};
        }
        cardCommands.selectFile(transceivableTag, option, p2, data, null);
    }
}
