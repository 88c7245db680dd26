/*
 * Checks what each Settings entry starts when MainActivity shows the Settings tab: web pages, the
 * licence screen, biometric enrolment, and the debug entries that share logs and delete the push
 * token. Setup opens the app by its launch intent, switches the bottom navigation to the settings
 * graph and takes the SettingsFragment from the nav host. It then drains the activities Home
 * started, so each test sees only what its own clicks start. The click and started helpers pair a
 * preference click with a wait for the next started intent. Screens reached that way are then
 * built from that intent to check what they do with it.
 */
package jp.go.lorvevan.app.ui.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.Preference
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.di.FileRequestLogger
import app.platform.DateTimeProviderImpl
import com.google.android.material.bottomnavigation.BottomNavigationView
import jp.go.lorvevan.app.R
import jp.go.lorvevan.app.ui.idleUntil
import jp.go.lorvevan.app.ui.main.MainActivity
import jp.go.lorvevan.app.ui.open_source_license.OpenSourceLicenseActivity
import jp.go.lorvevan.app.ui.webview.WebViewActivity
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.ResponseBody.Companion.toResponseBody
import java.io.File
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.keystore.AndroidKeyStoreStandIn
import stubs.push.PushTokenStandIn

/** Each entry of the Settings tab as MainActivity hosts it. */
@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private lateinit var activity: MainActivity
    private lateinit var settings: SettingsFragment

    @Before
    fun showSettingsTab() {
        AndroidKeyStoreStandIn.install()
        // The device starts with no biometric enrolled.
        Shadow.extract<ShadowBiometricManager>(context.getSystemService(BiometricManager::class.java)).setCanAuthenticate(false)
        // This is the manifest's launcher intent, so MainActivity starts as it would from the home
        // screen. The !! fails the test if the package declares no launcher.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        // The predicate is already true, so this call only gives idleUntil's own idling a turn
        // before the tab switch. The call after the switch does the same before the fragment is
        // looked up.
        idleUntil { true }
        // Setting selectedItemId goes through the same selection listener that a tap on the tab
        // triggers.
        activity.findViewById<BottomNavigationView>(R.id.bottom_nav).selectedItemId = R.id.nav_graph_settings
        idleUntil { true }
        // The child manager's primaryNavigationFragment is the destination now shown. The cast
        // fails the test if the tab opened anything other than SettingsFragment.
        settings = (activity.supportFragmentManager.findFragmentById(R.id.nav_host_container) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment as SettingsFragment
        // What Home's start-up gates opened is not the Settings tab's doing.
        while (shadowOf(activity).nextStartedActivity != null) continue
    }

    @Test
    fun webPagesOpenInTheWebViewScreenAndAnOutsideLinkAsksFirst() {
        // Each key maps to the URL its entry must open. mapOf keeps insertion order, so the
        // entries are clicked in this order, and the JavaScript list below depends on that order.
        val pages = mapOf(
            "about" to "https://gbiz-id.go.jp/top/app/app.html",
            "faq" to "https://gbiz-id.go.jp/top/faq/faq.html",
            "terms_of_service" to "https://gbiz-id.go.jp/contents/terms.html",
            "privacy_policy" to "https://gbiz-id.go.jp/top/privacy_policy/privacy_policy_sp.html",
        )
        // Each click must start WebViewActivity with exactly that page's URL. The intents are kept
        // so the first one can open a real screen below. The JavaScript check reads the extra with
        // a default of true, so a missing extra would count as enabled; the three pages expected
        // as false must therefore carry it.
        val intents = pages.map { (key, url) ->
            val intent = click(key)
            assertEquals(WebViewActivity::class.java.name, intent.component!!.className)
            assertEquals(url, intent.getStringExtra("url"))
            intent
        }
        // Only the FAQ page runs JavaScript.
        assertEquals(listOf(false, true, false, false), intents.map { it.getBooleanExtra("java_script_enabled", true) })

        // The web screen is built from the intent the About entry started, so this checks what the
        // screen does with those extras.
        val web = Robolectric.buildActivity(WebViewActivity::class.java, intents[0]).setup().get()
        val webView = web.findViewById<WebView>(R.id.web_view)
        // Waits for the load the screen starts on creation. The checks after it show that the url
        // extra reached the WebView and that the title is the About entry's.
        idleUntil { shadowOf(webView).lastLoadedUrl != null }
        assertEquals(pages["about"], shadowOf(webView).lastLoadedUrl)
        assertEquals(context.getString(R.string.settings_show_about_title), web.supportActionBar!!.title)

        // A link to a host outside the allowed ones asks, then leaves for the browser.
        assertTrue(webView.webViewClient.shouldOverrideUrlLoading(webView, request("https://example.org/x")))
        // A true result from shouldOverrideUrlLoading means the WebView does not load the link
        // itself. The question comes up as a dialog, and nothing may start until its positive
        // button is pressed.
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(null, shadowOf(web).nextStartedActivity)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val browser = started(web)
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("https://example.org/x", browser.dataString)
        // The WebView still shows About, so leaving for the browser did not load the outside link
        // in the app.
        assertEquals(pages["about"], shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun licenceScreenListsTheBundledEntriesAndALinkAsksBeforeTheBrowser() {
        val intent = click("open_source_license")
        assertEquals(OpenSourceLicenseActivity::class.java.name, intent.component!!.className)
        // The expected list is the pom_list arrays of both bundled asset files, joined in order
        // with sbom.json first. The screen must show every entry of both files and start with
        // sbom.json's first entry.
        val bundled = listOf("license/sbom.json", "license/sbom-ext.json").flatMap { file ->
            val list = JSONObject(context.assets.open(file).use { it.reader().readText() }).getJSONArray("pom_list")
            (0 until list.length()).map { list.getJSONObject(it) }
        }

        val controller = Robolectric.buildActivity(OpenSourceLicenseActivity::class.java, intent).setup()
        val screen = controller.get()
        val list = screen.findViewById<RecyclerView>(R.id.opensource_list)
        // The adapter has no items until the files are read, so the test waits for a non-zero
        // count before it compares against the full total.
        idleUntil { (list.adapter?.itemCount ?: 0) > 0 }
        assertEquals(bundled.size, list.adapter!!.itemCount)
        // A RecyclerView creates no child views until it is measured and laid out. Laying it out
        // at 1080 by 1000 pixels gives getChildAt(0) the first row.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1000)
        val first = list.getChildAt(0)
        val firstEntry = bundled[0]
        // The row shows group_id and artifact_id joined by a colon; for example, group "a.b" and
        // artifact "c" show as "a.b:c".
        assertEquals(firstEntry.getString("group_id") + ":" + firstEntry.getString("artifact_id"),
            first.findViewById<TextView>(R.id.identifier).text.toString())

        // The row's url behaves like the web view's outside link: it asks first, and nothing
        // starts before the positive button.
        first.findViewById<View>(R.id.url).performClick()
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(null, shadowOf(screen).nextStartedActivity)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val browser = started(screen)
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals(firstEntry.getString("url"), browser.dataString)

        // Recreated (a rotation), the screen loads the files again and still lists each entry once.
        val recreated = controller.recreate().get().findViewById<RecyclerView>(R.id.opensource_list)
        // The loop ends when two seconds have passed or as soon as the recreated list's count
        // differs from the expected total. A second load that added the rows again would show up
        // within that window.
        val settled = System.currentTimeMillis() + 2_000
        idleUntil { System.currentTimeMillis() > settled || recreated.adapter!!.itemCount != bundled.size }
        assertEquals(bundled.size, recreated.adapter!!.itemCount)
    }

    @Test
    fun biometricsEntryShowsTheStateAndOpensEnrolment() {
        // The summary shows the not-ready text because setup told the biometric manager that it
        // cannot authenticate.
        val entry = settings.findPreference<Preference>("state_biometrics_auth")!!
        assertEquals(context.getString(R.string.settings_device_credential_authenticator_not_ready), entry.summary)

        val enrol = click("state_biometrics_auth")
        assertEquals(Settings.ACTION_BIOMETRIC_ENROLL, enrol.action)
    }

    @Test
    fun debugEntriesShareTheLogsTheAppWritesAndDeleteThePushToken() {
        // No card has been read yet: nothing to share.
        settings.findPreference<Preference>("share_card_log")!!.performClick()
        // The missing file is reported by a Toast. The test waits until any Toast text exists and
        // then checks that it is the file-not-found string.
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(context.getString(R.string.settings_file_not_found), ShadowToast.getTextOfLatestToast())

        // The network log is what the request logger wrote; Settings shares a copy through the FileProvider.
        val request = Request.Builder().url("https://gbiz-id.go.jp/appapi/tokencheck").build()
        // Logs one GET that was answered 200 with an empty JSON body, writing it under filesDir.
        // The shared copy must then contain that request's method and URL.
        FileRequestLogger(DateTimeProviderImpl(), context.filesDir).log(request,
            okhttp3.Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body("{}".toResponseBody()).build())
        val share = click("share_network_log")
        assertEquals(Intent.ACTION_SEND, share.action)
        // The receiving app can read the URI only with this grant. The bit test finds the flag
        // among any other flags that are set.
        assertTrue(share.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        val uri = share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("jp.go.lorvevan.app.fileprovider", uri.authority)
        // getUriForFile found the manifest's provider and its paths: the copy sits in filesDir/debug.
        assertEquals("debug", uri.pathSegments[0])
        // The file is read back through filesDir/debug and the URI's last segment. This shows the
        // URI points at a real copy on disk and not just a well-formed name.
        val shared = File(context.filesDir, "debug/" + uri.lastPathSegment).readText()
        assertTrue(shared.contains("GET https://gbiz-id.go.jp/appapi/tokencheck"))

        // The test puts token-1 in the push store first so that deleting has something to remove.
        // The wait ends only when the token is gone and the deleted Toast is showing.
        PushTokenStandIn.install("token-1")
        settings.findPreference<Preference>("delete_fcm_token")!!.performClick()
        val deleted = context.getString(R.string.settings_fcm_token_deleted)
        idleUntil { PushTokenStandIn.token() == null && ShadowToast.getTextOfLatestToast() == deleted }
    }

    /**
     * Clicks the preference with this key and returns the activity it starts. The !! on
     * findPreference fails the test on a key the screen does not have.
     */
    private fun click(key: String): Intent {
        settings.findPreference<Preference>(key)!!.performClick()
        return started(activity)
    }

    private fun started(from: Activity): Intent {
        var intent: Intent? = null
        // nextStartedActivity removes the intent it returns, so the intent is captured inside the
        // predicate rather than read a second time. The drain loop in setup depends on the same
        // removal.
        idleUntil { shadowOf(from).nextStartedActivity?.also { intent = it } != null }
        return intent!!
    }

    /**
     * A fixed main-frame GET with a user gesture, no redirect and no headers, so only the URL
     * differs between calls to shouldOverrideUrlLoading.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }
}
