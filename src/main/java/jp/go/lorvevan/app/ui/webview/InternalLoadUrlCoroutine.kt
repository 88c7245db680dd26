package jp.go.lorvevan.app.ui.webview

import java.net.URI
import java.util.regex.Pattern

// Loads the URL in the WebView when its host matches an allowed pattern; otherwise emits an event instead.
internal suspend fun internalLoadUrl(
    url: String,
    allowDomainList: List<String>,
    viewModel: WebViewFragmentViewModel,
) {
    val host = URI.create(url).host
    if (allowDomainList.any { domain ->
            host != null && hostMatchesDomain(domain, host)
        }) {
        viewModel.uiState.value = WebViewFragmentViewModel.LoadUrl(url)
    } else {
        viewModel.externalEvents.emit(WebViewFragmentViewModel.Event.ExternalUrl(url, allowDomainList))
    }
}

// The pattern has to cover the whole host or a trailing part of it that begins at a label boundary.
private fun hostMatchesDomain(domain: String, host: String): Boolean {
    val matcher = Pattern.compile(domain).matcher(host)
    // Suffixes are tried only from label boundaries, so "example\.com" matches host
    // "a.example.com" at start 2 but never "badexample.com".
    for (start in 0..host.length) {
        val atBoundary = start == 0 || host[start - 1] == '.' ||
            (start < host.length && host[start] == '.')
        if (atBoundary && matcher.region(start, host.length).matches()) {
            return true
        }
    }
    return false
}
