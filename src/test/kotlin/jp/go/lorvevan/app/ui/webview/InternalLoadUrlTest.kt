/*
 * Calls internalLoadUrl directly with a fresh WebViewFragmentViewModel and checks that a link it
 * must not keep is handed out. The helper subscribes to externalEvents before the call, then
 * expects an ExternalUrl event carrying the same URL and patterns, while the state stays the
 * Initial object. The cases are a host that only ends with an allowed name and a mailto link,
 * which has no host.
 */
package jp.go.lorvevan.app.ui.webview

import app.hosts.HostPatterns
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

/** The in-app web view keeps a page only when its host matches an allowed pattern at a label boundary. */
class InternalLoadUrlTest {
    private val allow = listOf("gbiz-id\\.go\\.jp")

    private fun offeredToTheBrowser(url: String, allow: List<String>) = runBlocking {
        val viewModel = WebViewFragmentViewModel()
        // UNDISPATCHED runs the collector up to its first suspension immediately, so it is already
        // subscribed when internalLoadUrl emits. A collector started later could miss an event
        // emitted before it subscribed.
        val event = async(start = CoroutineStart.UNDISPATCHED) { viewModel.externalEvents.first() }
        internalLoadUrl(url, allow, viewModel)

        assertEquals(WebViewFragmentViewModel.Event.ExternalUrl(url, allow), withTimeout(1000) { event.await() })
        assertSame(WebViewFragmentViewModel.Initial, viewModel.uiState.value)
    }

    @Test
    fun lookalikeHostIsOfferedToTheBrowser() {
        offeredToTheBrowser("https://badgbiz-id.go.jp/", allow)
        // The card-reading guides' patterns: a dot in them is a dot, not any character.
        offeredToTheBrowser("https://wwwxjpki-go.jp/", HostPatterns.TRUSTED_HOST_PATTERNS.toList())
    }

    @Test
    fun linkWithoutAHostIsOfferedToTheBrowser() {
        offeredToTheBrowser("mailto:help@gbiz-id.go.jp", allow)
    }
}
