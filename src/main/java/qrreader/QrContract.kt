/*
 * Wraps QrCodeReaderActivity as an activity-result contract. The settings travel to it as the
 * EXTRA_SETTINGS extra, and the decoded text is read back from the EXTRA_RESULT extra.
 */
package qrreader

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import app.qrreader.QrReaderSettings
import jp.go.solletor.qrcode_reader.android.QrCodeReaderActivity
import jp.go.solletor.qrcode_reader.android.QrCodeReaderFragment

/**
 * Opens the QR reader with the given settings. The result is the text of the QR code read, or
 * null when the reader was closed without one.
 */
class QrContract : ActivityResultContract<QrReaderSettings, String?>() {
    override fun createIntent(context: Context, input: QrReaderSettings): Intent =
        Intent(context, QrCodeReaderActivity::class.java)
            .putExtra(QrCodeReaderFragment.EXTRA_SETTINGS, input)

    /**
     * Null comes back in three cases: a result code other than RESULT_OK, no result intent, or an
     * intent without EXTRA_RESULT. Callers cannot tell these cases apart.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): String? =
        if (resultCode == Activity.RESULT_OK) intent?.getStringExtra(QrCodeReaderFragment.EXTRA_RESULT) else null
}
