package app.qrreader

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * How the QR reader decodes the camera preview: [tryHarder] spends more time per frame
 * (zxing DecodeHintType.TRY_HARDER), [frameInterval] decodes every n-th preview frame.
 */
@Parcelize
data class QrReaderSettings(val tryHarder: Boolean, val frameInterval: Int) : Parcelable
