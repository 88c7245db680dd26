/*
 * Reads a QR code from the camera preview. Registering as the surface callback means that
 * surfaceCreated opens the camera and starts a preview feeding onPreviewFrame, and
 * surfaceDestroyed releases the camera. Accepted frames are decoded with one shared QRCodeReader,
 * which is reset after every attempt. The first success releases the camera and finishes the
 * activity with the text. Settings from the intent extra, when present, set the frame interval and
 * the try-harder hint.
 */
package jp.go.solletor.qrcode_reader.android

import android.app.Activity
import android.content.Intent
import android.hardware.Camera
import android.os.Bundle
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import androidx.fragment.app.Fragment
import app.qrreader.QrReaderSettings
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import jp.go.lorvevan.app.R

/**
 * Camera preview that decodes QR codes with zxing. The first code read ends the activity with
 * RESULT_OK and the code's text in [EXTRA_RESULT]; leaving without one gives RESULT_CANCELED.
 */
@Suppress("DEPRECATION")
class QrCodeReaderFragment : Fragment(R.layout.fragment_qrcode_reader), SurfaceHolder.Callback,
    Camera.PreviewCallback {

    /** The camera whose preview frames come to [onPreviewFrame]; null while the surface is gone. */
    var camera: Camera? = null
        private set
    /**
     * Counts every frame delivered, decoded or not, and is never reset.
     */
    private var frameCount = 0
    private var settings = QrReaderSettings(false, 1)
    private val reader = QRCodeReader()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without the extra, the defaults built above stay in place.
        requireActivity().intent.getParcelableExtra<QrReaderSettings>(EXTRA_SETTINGS)?.let { settings = it }
        view.findViewById<SurfaceView>(R.id.preview).holder.addCallback(this)
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        // Camera.open() gives the first back-facing camera, or null when there is none.
        val opened = try {
            Camera.open()
        } catch (e: RuntimeException) {
            null
        } ?: return
        camera = opened
        opened.setPreviewDisplay(holder)
        opened.setPreviewCallback(this)
        opened.startPreview()
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) = Unit

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        releaseCamera()
    }

    override fun onPreviewFrame(data: ByteArray?, camera: Camera) {
        // Only every frameInterval-th frame is decoded.
        if (data == null || frameCount++ % settings.frameInterval.coerceAtLeast(1) != 0) {
            return
        }
        // Example: with an interval of 3, frames 0, 3, 6 and so on get here; an interval of 0 or
        // less counts as 1, so every frame does.
        val size = camera.parameters.previewSize
        val text = decode(data, size.width, size.height) ?: return
        // Released before finishing so that no further frame decodes again; the later
        // surfaceDestroyed then finds camera null.
        releaseCamera()
        requireActivity().apply {
            setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_RESULT, text))
            finish()
        }
    }

    /** Decodes a QR code from an NV21 preview frame; null when the frame holds none. */
    fun decode(data: ByteArray, width: Int, height: Int): String? {
        // Uses the whole frame, uncropped and unmirrored; only the luminance bytes at the start of
        // the frame are read.
        val source = PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false)
        val hints = if (settings.tryHarder) mapOf(DecodeHintType.TRY_HARDER to true) else null
        return try {
            reader.decode(BinaryBitmap(HybridBinarizer(source)), hints).text
        } catch (e: ReaderException) {
            null
        } finally {
            // reset clears the state that the reader keeps between decodes, so the next frame
            // starts fresh.
            reader.reset()
        }
    }

    private fun releaseCamera() {
        camera?.apply {
            // The callback is cleared first so that no frame is delivered into a released camera.
            setPreviewCallback(null)
            stopPreview()
            release()
        }
        // Clearing the field makes any second call do nothing.
        camera = null
    }

    companion object {
        const val EXTRA_SETTINGS = "qr_reader_settings"
        const val EXTRA_RESULT = "qr_code_text"
    }
}
