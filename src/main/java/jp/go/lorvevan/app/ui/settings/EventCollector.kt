/*
 * Turns settings view-model events into actions on the owning fragment. Web content opens through
 * the fragment's web-view launcher. A shared file goes out as a send intent. A missing file and an
 * Idle event each show a toast, and Dismissed launches the license-screen launcher.
 */
package jp.go.lorvevan.app.ui.settings

import android.content.Intent
import android.widget.Toast
import jp.go.lorvevan.app.R
import kotlinx.coroutines.flow.FlowCollector
import app.webview.WebViewContract

internal class EventCollector(private val fragment: SettingsFragment) : FlowCollector<SettingsFragmentViewModel.Event> {
    override suspend fun emit(event: SettingsFragmentViewModel.Event) {
        if (event is SettingsFragmentViewModel.Event.ShowWebContent) {
            fragment.dialogLauncher.launch(WebViewContract.WebViewInput(
                fragment.getString(event.title),
                event.url,
                event.allowDomainPatternList,
                event.javaScriptEnabled
            ))
        } else if (event is SettingsFragmentViewModel.Event.ShareFile) {
            val shareIntent = Intent(Intent.ACTION_SEND)
            // The read-URI grant lets the receiving app open the content URI placed in the stream
            // extra.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            shareIntent.putExtra(Intent.EXTRA_STREAM, event.uri)
            shareIntent.type = "text/plain"
            fragment.startActivity(shareIntent)
        } else if (event is SettingsFragmentViewModel.Event.FileNotFound) {
            Toast.makeText(fragment.requireContext(), fragment.getString(R.string.settings_file_not_found),
                    Toast.LENGTH_SHORT).show()
        } else if (event !is SettingsFragmentViewModel.Event.Idle) {
            // Any other non-Idle event type falls through here, and only Dismissed leads to an
            // action.
            if (event is SettingsFragmentViewModel.Event.Dismissed) {
                fragment.shareLauncher.launch(Unit)
            }
        } else {
            // Only Idle reaches this branch, and internalDeleteToken emits it after releasing the
            // Firebase state.
            Toast.makeText(fragment.requireContext(), fragment.getString(R.string.settings_fcm_token_deleted),
                Toast.LENGTH_SHORT).show()
        }
    }
}
