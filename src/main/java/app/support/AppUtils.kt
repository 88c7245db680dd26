/*
 * Decodes BER-TLV data from an in-memory byte stream and passes each entry to a TlvHandler.
 * parseTlvEntries drives the loop: it calls readIdentifierBytes for the tag, then readBigInteger
 * (built on readLengthBytes) for the length, and then reads the value bytes itself. Entries reach
 * the handler through onField for a fully read value, onConstructed when the length needs more
 * than 31 bits, and onEnd for the indefinite length form. The shared state is the stream position,
 * so each tag must be consumed before its length.
 */
package app.support

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InvalidObjectException
import java.io.StreamCorruptedException
import java.math.BigInteger
import tlv.TlvHandler

/** The BER-TLV reader of the card's answers. */
class AppUtils {

    companion object {
        /** Reads tag/length/value entries until the stream ends or an end-of-contents marker is met. */
        @JvmStatic
        @Throws(InvalidObjectException::class, StreamCorruptedException::class)
        fun parseTlvEntries(inputStream: ByteArrayInputStream, handler: TlvHandler) {
            while (true) {
                // A null tag means the stream ended cleanly between entries, which ends parsing.
                val readIdentifierBytes = readIdentifierBytes(inputStream) ?: return
                val readBigInteger = readBigInteger(inputStream)
                if (readBigInteger == null) {
                    // The handler gets the stream itself, positioned just after the indefinite
                    // length byte.
                    handler.onEnd(inputStream, readIdentifierBytes)
                } else {
                    // A single 0x00 tag with length zero is the end-of-contents marker and stops
                    // parsing. Any other tag and length pair is treated as an entry.
                    if (!ByteArray(1).also { it[0] = 0.toByte() }.contentEquals(readIdentifierBytes) || !BigInteger.ZERO.equals(readBigInteger)) {
                        // Lengths wider than 31 bits cannot size a ByteArray, so those entries go
                        // to onConstructed instead.
                        val isLongLength = readBigInteger.bitLength() > 31
                        if (!isLongLength) {
                            val intValue = readBigInteger.toInt()
                            val value = ByteArray(intValue)
                            var offset = 0
                            // read may return fewer bytes than asked, so the loop continues until
                            // the declared length is filled. A negative read means the stream
                            // ended before the value was complete.
                            while (true) {
                                val remaining = intValue - offset
                                val read = inputStream.read(value, offset, remaining)
                                if (read < 0) {
                                    throw StreamCorruptedException()
                                }
                                if (read >= remaining) {
                                    break
                                }
                                offset += read
                            }
                            handler.onField(readIdentifierBytes, value)
                        } else {
                            handler.onConstructed(readIdentifierBytes, readBigInteger, inputStream)
                        }
                    } else {
                        return
                    }
                }
            }
        }

        /**
         * Converts the length octets to an unsigned number. A short-form byte is its own value; in
         * the long form the leading count byte is dropped, so 0x82 0x01 0x00 gives 256. Returns
         * null for the indefinite form.
         */
        @JvmStatic
        @Throws(InvalidObjectException::class, StreamCorruptedException::class)
        fun readBigInteger(inputStream: ByteArrayInputStream): BigInteger? {
            val lengthBytes = readLengthBytes(inputStream) ?: return null
            val size = lengthBytes.size
            return if (size <= 1) BigInteger(1, lengthBytes) else BigInteger(1, lengthBytes.copyOfRange(1, size))
        }

        /** Returns the raw length octets, or null for the indefinite length form. */
        @JvmStatic
        @Throws(InvalidObjectException::class, StreamCorruptedException::class)
        fun readLengthBytes(inputStream: ByteArrayInputStream): ByteArray? {
            val first = inputStream.read()
            if (first < 0) {
                throw StreamCorruptedException()
            }
            // 0x80 is the indefinite length form, which is returned to callers as null.
            if (first == 128) {
                return null
            }
            // With the top bit clear, this is the short form, covering lengths 0 to 127 in one
            // byte.
            if ((first and 0x80) == 0) {
                return byteArrayOf(first.toByte())
            }
            // The low seven bits give how many length octets follow; for example, 0x82 means two.
            val count = first xor 0x80
            // Only a first byte of 0xFF gives 127, so it is the one value rejected here.
            if (count > 126) {
                throw InvalidObjectException("Long Definite length must not be grater 126 bytes.")
            }
            // The count byte stays at index 0, so the array holds count + 1 bytes and is filled
            // from offset 1.
            val total = count + 1
            val bytes = ByteArray(total)
            bytes[0] = first.toByte()
            var offset = 1
            while (true) {
                val read = inputStream.read(bytes, offset, total - offset)
                if (read < 0) {
                    throw StreamCorruptedException()
                }
                if (read >= total - offset) {
                    break
                }
                offset += read
            }
            return bytes
        }

        /**
         * Reads one tag. If the low five bits of the first byte are not all ones, that byte is the
         * whole tag. Otherwise, later bytes are added until one has bit 8 clear, so 0x5F 0x2A
         * gives a two-byte tag. Returns null if the stream ends, even partway through a tag.
         */
        @JvmStatic
        fun readIdentifierBytes(inputStream: ByteArrayInputStream): ByteArray? {
            val buffer = ByteArrayOutputStream()
            while (true) {
                val read = inputStream.read()
                if (read < 0) {
                    return null
                }
                val tagNumber = (read and 0x1f).toByte()
                if (buffer.size() == 0) {
                    // A tag number of 31 means the tag continues in the following bytes.
                    if (tagNumber.toInt() != 31) {
                        return byteArrayOf(read.toByte())
                    }
                    buffer.write(byteArrayOf(read.toByte()))
                    continue
                }
                buffer.write(byteArrayOf(read.toByte()))
                if ((read and 0x80) == 0) {
                    return buffer.toByteArray()
                }
            }
        }
    }
}
