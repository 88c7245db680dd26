/*
 * Backs the settings screen. Each action launches a coroutine in viewModelScope that calls a
 * helper with this view model, so the helper reaches the providers and navigationChannel through
 * it. The two log-sharing actions first switch to the IO dispatcher and pass the caller's Context
 * along with a log file name. Event covers what the screen reacts to: closing, a missing file, a
 * file URI to share, idle, and a web page to show.
 */
package jp.go.lorvevan.app.ui.settings

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di.FileRequestLogger
import app.migration.CryptoSession
import app.platform.DateTimeProvider
import app.platform.SecurityStateProvider
import jp.go.lorvevan.app.registration.ui.RegistrationActivityViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The three providers are kept as given for the view model's lifetime.
 */
class SettingsFragmentViewModel(
    val securityStateProvider: SecurityStateProvider,
    val dateTimeProvider: DateTimeProvider,
    val firebaseStateService: CryptoSession,
) : ViewModel() {

    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * No replay: an event emitted while nothing collects is dropped.
     */
    val navigationChannel: MutableSharedFlow<Event> = MutableSharedFlow()

    /**
     * Dismissed and Idle carry no data and have no shared instance or equals, so two of them are
     * never equal; only instanceof tells them apart.
     */
    sealed class Event {

        class Dismissed : Event()

        /**
         * fileName is required, since toString, equals and hashCode all read it.
         */
        data class FileNotFound(val fileName: String) : Event()

        class Idle : Event()

        data class ShareFile(val uri: Uri) : Event()

        /**
         * Holds a title, a URL, allowed domain patterns and a JavaScript flag; all four feed
         * hashCode and equals. The array is kept by reference, not copied; it is compared and
         * hashed by content.
         */
        class ShowWebContent(
            val title: Int,
            val url: String,
            val allowDomainPatternList: Array<String>,
            val javaScriptEnabled: Boolean,
        ) : Event() {
            /**
             * Example: title 5, url hash 7, pattern hash 11 and JavaScript on give
             * ((5*31+7)*31+11)*31+1 = 156024. Overflow simply wraps.
             */
            override fun hashCode(): Int =
                ((title * 31 + url.hashCode()) * 31 + allowDomainPatternList.contentHashCode()) * 31 +
                    if (javaScriptEnabled) 1 else 0

            /**
             * Compares the same four fields that feed hashCode, so equal events always hash alike.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ShowWebContent) return false
                return title == other.title && url == other.url &&
                    allowDomainPatternList.contentEquals(other.allowDomainPatternList) &&
                    javaScriptEnabled == other.javaScriptEnabled
            }

            // contentToString prints the patterns themselves rather than the array's identity hash.
            override fun toString(): String =
                "ShowWebContent(title=$title, url=$url, allowDomainPatternList=" +
                    "${allowDomainPatternList.contentToString()}, javaScriptEnabled=$javaScriptEnabled)"
        }
    }

    /**
     * The four open actions differ only in the helper they launch, and none of them switches
     * dispatcher here.
     */
    fun openAbout() {
        viewModelScope.launch { showAbout(this@SettingsFragmentViewModel) }
    }

    fun openFaq() {
        viewModelScope.launch { showFaq(this@SettingsFragmentViewModel) }
    }

    fun openTermsOfService() {
        viewModelScope.launch { showTermsOfService(this@SettingsFragmentViewModel) }
    }

    fun openPrivacyPolicy() {
        viewModelScope.launch { showPrivacyPolicy(this@SettingsFragmentViewModel) }
    }

    /**
     * Runs on viewModelScope's main dispatcher, unlike the log-sharing actions below.
     */
    fun deleteToken() {
        viewModelScope.launch { internalDeleteToken() }
    }

    /**
     * The card log and the network log share one path and differ only in the file name passed.
     */
    fun shareCardLog(context: Context) {
        viewModelScope.launch {
            withContext(ioDispatcher) { internalShareDebugFile(context, CARD_LOG_FILE_NAME, this@SettingsFragmentViewModel) }
        }
    }

    fun shareNetworkLog(context: Context) {
        viewModelScope.launch {
            withContext(ioDispatcher) { internalShareDebugFile(context, NETWORK_LOG_FILE_NAME, this@SettingsFragmentViewModel) }
        }
    }

    companion object {
        /** The web pages of the settings screen load in the app only on this host; other links open in the browser. */
        val WEB_CONTENT_ALLOW_DOMAIN_PATTERN_LIST = arrayOf("gbiz-id\\.go\\.jp")

        /** Written by the card reader (RegistrationActivity) into filesDir. */
        const val CARD_LOG_FILE_NAME = RegistrationActivityViewModel.LOG_FILE_NAME

        /** Written by the network request logger into filesDir. */
        const val NETWORK_LOG_FILE_NAME = FileRequestLogger.LOG_FILE_NAME
    }
}
