/*
 * Builds the bytes of a command APDU from a header and an optional payload. encode writes CLA,
 * INS, P1 and P2, then the Lc length and the data when data is present, then any Le. The extended
 * flag chooses between one-byte and multi-byte length fields. Each field goes through
 * ByteArrayOutputStream.write(int), which keeps only the low 8 bits of the value.
 */
package codec;

import java.io.ByteArrayOutputStream;

/**
 * Encodes a command APDU (ISO/IEC 7816-4): the four header bytes, then the optional Lc field
 * with the data and the optional Le field, in short or extended length form.
 */
public final class Encoder {
    public final Header header;
    public final Payload payload;

    public Encoder(Header header, Payload payload) {
        this.header = header;
        this.payload = payload;
    }

    public final byte[] encode() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(header.cla);
        out.write(header.ins);
        out.write(header.p1);
        out.write(header.p2);
        // With no payload, the command is the four header bytes alone.
        if (payload == null) {
            return out.toByteArray();
        }
        byte[] data = payload.data;
        // An empty array counts the same as null, so no Lc is written for it.
        boolean hasData = data != null && data.length > 0;
        if (hasData) {
            if (payload.extended) {
                out.write(0);
                // Example: 300 data bytes in extended form give Lc 00 01 2C.
                out.write(data.length >>> 8);
            }
            // In short form this one byte is the whole Lc, so the data is expected to be at most
            // 255 bytes.
            out.write(data.length);
            out.write(data, 0, data.length);
        }
        if (payload.le != null) {
            int le = payload.le;
            if (payload.extended) {
                // Extended Le is two bytes after an extended Lc, else three with a leading 0;
                // 0 stands for 65536.
                if (!hasData) {
                    out.write(0);
                }
                // Example: extended form with no data and le 512 gives 00 02 00.
                out.write(le >>> 8);
            }
            // Short Le is one byte; 0 stands for 256.
            out.write(le);
        }
        return out.toByteArray();
    }

    public static final class Header {
        public final int cla;
        public final int ins;
        public final int p1;
        public final int p2;

        public Header(int cla, int ins, int p1, int p2) {
            this.cla = cla;
            this.ins = ins;
            this.p1 = p1;
            this.p2 = p2;
        }
    }

    /**
     * data may be null (no Lc field), le may be null (no Le field).
     */
    public static final class Payload {
        public final byte[] data;
        public final Integer le;
        public final boolean extended;

        public Payload(byte[] data, Integer le, boolean extended) {
            this.data = data;
            this.le = le;
            this.extended = extended;
        }
    }
}
