package jp.go.lorvevan.app.ui.home

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import jp.go.lorvevan.app.R
import jp.go.lorvevan.app.registration.ui.RegistrationActivity
import jp.go.lorvevan.app.ui.main.MainActivity
import jp.go.solletor.qrcode_reader.android.QrCodeReaderActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.camera.CameraStandIn
import stubs.keystore.AndroidKeyStoreStandIn

/** Home's scan button: camera permission, the QR reader with the stand-in camera, then the code's host check. */
@RunWith(RobolectricTestRunner::class)
class HomeQrScanTest {

    /**
     * The hosting MainActivity, not the home fragment.
     */
    private lateinit var home: MainActivity

    @Before
    fun startHome() {
        AndroidKeyStoreStandIn.install()
        val context = ApplicationProvider.getApplicationContext<Context>()
        // Built from the launcher intent, as the system would start the app.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
        home = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        lastStarted() // the start-up gates' screens are not this test's
    }

    /** The last screen Home started for a result since the previous call. */
    private fun lastStarted(): Intent? =
        generateSequence { shadowOf(home).nextStartedActivityForResult?.intent }.lastOrNull()

    private fun tapScan() {
        // The scan action sits on the button with id secondary_button.
        home.findViewById<View>(R.id.secondary_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Scans a code made from text with the camera allowed; gives what Home started next. */
    private fun scan(text: String): Intent? {
        // Granted first, so the tap opens the reader without a permission request.
        shadowOf(home.application).grantPermissions(Manifest.permission.CAMERA)
        tapScan()
        val request = lastStarted()!!
        assertEquals(QrCodeReaderActivity::class.java.name, request.component?.className)
        val reader = Robolectric.buildActivity(QrCodeReaderActivity::class.java, request).setup().get()
        CameraStandIn.show(reader, text)
        assertTrue(reader.isFinishing)
        // The reader's own result code and data are passed back as the answer to Home's request.
        shadowOf(home).receiveResult(request, shadowOf(reader).resultCode, shadowOf(reader).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        return lastStarted()
    }

    /**
     * Collects the text of every TextView in the tree, depth first, so a message can be found
     * without knowing its view id.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theAppsCodeOpensItsRegistration() {
        // A link on the app's service host carrying a sign_transaction_id.
        val link = "https://service.example/?sign_transaction_id=tx-1"

        val started = scan(link)!!

        assertEquals(RegistrationActivity::class.java.name, started.component?.className)
        // The scanned text is passed on unchanged as the intent's data.
        assertEquals(Uri.parse(link), started.data)
    }

    @Test
    fun anotherCodeShowsTheUnsupportedCodeError() {
        // Another host: nothing is started, and the unsupported-code text appears somewhere in the
        // window.
        assertNull(scan("https://example.org/?sign_transaction_id=tx-1"))
        assertTrue(home.getString(R.string.home_unsupported_qrcode) in texts(home.window.decorView))
    }

    @Test
    fun refusedCameraShowsThePermissionDialogAndNoReader() {
        shadowOf(home.application).denyPermissions(Manifest.permission.CAMERA)
        tapScan()
        val asked = shadowOf(home).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), asked.requestedPermissions.toList())
        // The denial is delivered by hand with the request code Home used, as the system would
        // after the person refuses.
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        shadowOf(Looper.getMainLooper()).idle()

        // Whatever Home started, possibly nothing, is not the reader.
        assertNotEquals(QrCodeReaderActivity::class.java.name, lastStarted()?.component?.className)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // The title is found among the texts of the dialog's own window.
        assertTrue(home.getString(R.string.home_alertdialog_need_camera_permission_title) in texts(dialog.window!!.decorView))
    }
}
