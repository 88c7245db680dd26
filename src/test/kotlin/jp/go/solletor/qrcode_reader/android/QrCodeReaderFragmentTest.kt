package jp.go.solletor.qrcode_reader.android

import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The reader decodes the luminance plane of an NV21 preview frame. */
@RunWith(RobolectricTestRunner::class)
class QrCodeReaderFragmentTest {

    private fun frame(text: String?, size: Int): ByteArray {
        val frame = ByteArray(size * size * 3 / 2) { 0xFF.toByte() }
        if (text != null) {
            val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size)
            for (y in 0 until size) for (x in 0 until size) {
                if (matrix[x, y]) frame[y * size + x] = 0
            }
        }
        return frame
    }

    @Test
    fun decodesTheCodeInAFrameAndNothingInABlankOne() {
        val reader = QrCodeReaderFragment()
        val url = "https://service.example/?sign_transaction_id=abc"

        assertEquals(url, reader.decode(frame(url, 240), 240, 240))
        assertNull(reader.decode(frame(null, 240), 240, 240))
    }
}
