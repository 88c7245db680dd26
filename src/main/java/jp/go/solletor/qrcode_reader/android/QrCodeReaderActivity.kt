/*
 * Hosts a QrCodeReaderFragment and adds it under tag "b" only when the activity is first created.
 */
package jp.go.solletor.qrcode_reader.android

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import jp.go.lorvevan.app.R

class QrCodeReaderActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qrcode_reader)

        // On recreation the restored fragment is reused rather than added a second time. The cast
        // throws if tag "b" finds no fragment.
        if (savedInstanceState != null) {
            // The fragment is restored by the fragment manager; it must still be there
            supportFragmentManager.findFragmentByTag("b") as QrCodeReaderFragment
        } else {
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, QrCodeReaderFragment(), "b")
                .commit()
        }
    }
}
