/*
 * Converts between byte arrays and hex text. bytesToHex joins each byte's two-digit lowercase form
 * with no separator. hexToBytes splits an even-length string into pairs and parses each pair as
 * base 16. AesCryptoService uses both to carry ciphertext as a String.
 */
package app.migration;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.CharsKt;

public final class HexCodec {

    public static final byte[] hexToBytes(String hexString){
        if(hexString.length() % 2 != 0) {
            throw new IllegalArgumentException("hexString length must be even number.");
        }

        int split = 2;

        // 2 ずつ区切る
        ArrayList<String> array = new ArrayList<>();
        // Example: "0aff" yields the chunks "0a" and "ff". An empty string yields no chunks and an
        // empty array.
        for (int i = 0; i >= 0 && i < hexString.length(); i += split) {
            // The end index is clamped to the length, but the even-length check means every chunk
            // has exactly two characters.
            CharSequence charSequence = hexString.subSequence(i, i + split >= 0 && i + split <= hexString.length() ? i  + split : hexString.length());
            CharSequence chunk = charSequence;
            array.add(chunk.toString());
        }
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(array, 10));
        Iterator it = array.iterator();
        while (it.hasNext()) {
            String hexByte = (String) it.next();
            CharsKt.checkRadix(16);
            // Upper- and lower-case digits both parse. "ff" gives 255, which the byte cast wraps
            // to -1.
            int parseInt = Integer.parseInt(hexByte, 16);
            arrayList.add(Byte.valueOf((byte) parseInt));
        }
        return CollectionsKt.toByteArray(arrayList);
    }

    public static final String bytesToHex(byte[] bytes){
        // A limit of -1 means no truncation, so every byte appears and the "..." marker is never
        // added.
        return ArraysKt.joinToString(bytes, "", "", "", -1, "...", HexCodec$bytesToHex$1.INSTANCE);
    }

}
