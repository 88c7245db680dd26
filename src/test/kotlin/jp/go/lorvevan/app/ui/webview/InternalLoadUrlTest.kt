package jp.go.lorvevan.app.ui.webview

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

/** The in-app web view keeps a page only when its host matches an allowed pattern at a label boundary. */
class InternalLoadUrlTest {
    private val allow = listOf("gbiz-id\\.go\\.jp")

    @Test
    fun lookalikeHostIsOfferedToTheBrowser() = runBlocking {
        val viewModel = WebViewFragmentViewModel()
        val event = async(start = CoroutineStart.UNDISPATCHED) { viewModel.externalEvents.first() }
        internalLoadUrl("https://badgbiz-id.go.jp/", allow, viewModel)

        assertEquals(WebViewFragmentViewModel.Event.ExternalUrl("https://badgbiz-id.go.jp/", allow), event.await())
        assertSame(WebViewFragmentViewModel.Initial, viewModel.uiState.value)
    }
}
