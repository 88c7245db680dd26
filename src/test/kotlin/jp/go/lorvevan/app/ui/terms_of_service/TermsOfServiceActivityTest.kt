/*
 * Drives the terms screen under Robolectric, launched with GalleryContract's intent, and calls the
 * WebView client's callbacks by hand in place of a real page load. The agree test shows that the
 * agree button stays disabled until onPageFinished arrives for the terms URL. It then checks the
 * OK result and the terms version stored in the status repository. The error test sends a
 * host-lookup error and checks the local error page and the retry dialog's text. It also checks
 * that retrying loads the terms again while the screen stays open.
 */
package jp.go.lorvevan.app.ui.terms_of_service

import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import gallery.GalleryContract
import jp.go.lorvevan.app.R
import jp.go.lorvevan.app.ui.appStatusRepository
import jp.go.lorvevan.app.ui.idleUntil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.keystore.AndroidKeyStoreStandIn

/** The terms screen as Home opens it (GalleryContract). */
@RunWith(RobolectricTestRunner::class)
class TermsOfServiceActivityTest {

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var activity: TermsOfServiceActivity
    private lateinit var webView: WebView

    @Before
    fun start() {
        AndroidKeyStoreStandIn.install()
        activity = Robolectric.buildActivity(
            TermsOfServiceActivity::class.java,
            GalleryContract().createIntent(context, Unit),
        ).setup().get()
        webView = activity.findViewById(R.id.webView)
    }

    @Test
    fun agreeingOnceThePageLoadedSavesTheTermsVersionAndReturnsOk() {
        // The terms load starts on creation, so the terms URL is already the last one loaded
        // before any callback has run.
        assertEquals(TermsOfServiceFragment.TERMS_URL, shadowOf(webView).lastLoadedUrl)
        val agree = activity.findViewById<Button>(R.id.button_agree)
        assertFalse(agree.isEnabled)

        // The shadow WebView reports no page loads by itself. Calling onPageFinished by hand with
        // the terms URL is what lets the button become enabled.
        shadowOf(webView).webViewClient.onPageFinished(webView, TermsOfServiceFragment.TERMS_URL)
        idleUntil { agree.isEnabled }
        agree.performClick()
        idleUntil { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(GalleryContract().parseResult(shadowOf(activity).resultCode, shadowOf(activity).resultIntent))
        assertEquals(20230701, runBlocking { appStatusRepository().getEulaVersion() })
    }

    @Test
    fun aLoadErrorShowsTheErrorPageAndARetryDialogThatLoadsTheTermsAgain() {
        val client: WebViewClient = shadowOf(webView).webViewClient
        // This is the older overload, which takes an error code, a description and the failing
        // URL; here the code is a host lookup failure.
        @Suppress("DEPRECATION")
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "host not found", TermsOfServiceFragment.TERMS_URL)
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }

        // The error page is a bundled asset, so it can be shown without any network.
        assertEquals("file:///android_asset/html/network_error.html", shadowOf(webView).lastLoadedUrl)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(
            context.getString(R.string.terms_of_service_retry_dialog_description),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString(),
        )
        // Retrying closes the dialog and loads the terms URL again, while the activity keeps
        // running.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { !dialog.isShowing }
        assertEquals(TermsOfServiceFragment.TERMS_URL, shadowOf(webView).lastLoadedUrl)
        assertFalse(activity.isFinishing)
    }
}
