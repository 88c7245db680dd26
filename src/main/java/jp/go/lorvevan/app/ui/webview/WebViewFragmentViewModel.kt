/*
 * Holds which URL the fragment should load and a flow of external-link events. loadUrl passes the
 * URL, the allowed pattern list and this view model to internalLoadUrl in viewModelScope. The
 * fragment loads a page whenever uiState holds a LoadUrl and asks the user about each ExternalUrl.
 */
package jp.go.lorvevan.app.ui.webview

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class WebViewFragmentViewModel : ViewModel() {

    sealed interface UiState

    /** Nothing asked for yet. */
    object Initial : UiState

    /** Not a data class: asking for the same URL again is a new state, so the page loads again. */
    class LoadUrl(val url: String) : UiState

    sealed class Event {
        /** The URL's host is not in the allowed list; the user may open it in the browser. */
        data class ExternalUrl(val url: String, val allowDomainList: List<String>) : Event()
    }

    /**
     * Starts at Initial, which the fragment takes as the sign to ask for its first page.
     */
    val uiState: MutableStateFlow<UiState> = MutableStateFlow(Initial)

    /**
     * No replay and no buffer: an event sent while nothing collects waits for a collector.
     */
    val externalEvents: MutableSharedFlow<Event> = MutableSharedFlow()

    fun loadUrl(url: String, allowDomainList: List<String>) {
        viewModelScope.launch { internalLoadUrl(url, allowDomainList, this@WebViewFragmentViewModel) }
    }
}
