/*
 * Activity-result contract that turns a WebViewInput into an explicit intent for WebViewActivity
 * and maps the returned code to a Boolean.
 */
package app.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import jp.go.lorvevan.app.ui.webview.WebViewActivity

/**
 * Opens a web page in WebViewActivity. The four values travel as the intent extras that
 * WebViewFragmentArgs reads; the result is whether the screen finished with RESULT_OK.
 */
class WebViewContract : ActivityResultContract<WebViewContract.WebViewInput, Boolean>() {

    /**
     * Holds the four launch values. The allowed patterns go into the intent as a String array
     * extra.
     */
    class WebViewInput(
        val title: String,
        val url: String,
        val allowDomainPatternList: Array<String>,
        val javaScriptEnabled: Boolean,
    )

    override fun createIntent(context: Context, input: WebViewInput): Intent =
        Intent(context, WebViewActivity::class.java)
            .putExtra("title", input.title)
            .putExtra("url", input.url)
            .putExtra("allow_domain_pattern_list", input.allowDomainPatternList)
            .putExtra("java_script_enabled", input.javaScriptEnabled)

    /**
     * The returned intent is ignored. Any other code, including a cancel, gives false.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Boolean = resultCode == Activity.RESULT_OK
}
