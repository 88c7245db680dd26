/*
 * Builder that assembles a web-view launch intent from a predefined page type, a screen title and
 * a fragment. It delegates to WebViewContract.createIntent, so the extras always match what the
 * contract would send.
 */
package app.webview

import android.content.Intent
import androidx.fragment.app.Fragment
import app.hosts.HostPatterns

/**
 * Builds the intent that opens a known web page in WebViewActivity, the same intent
 * WebViewContract makes: the type gives the page and its allowed hosts, name the screen title.
 */
class WebViewParams private constructor() {

    /**
     * Each constant fixes the page URL, the host patterns the page may load, and whether
     * JavaScript runs.
     */
    enum class Type(
        val url: String,
        val allowDomainPatternList: Array<String>,
        val javaScriptEnabled: Boolean,
    ) {
        /** How to fix a card whose certificate failed validation: the card issuer's page. */
        SCAN_CARD("https://www.kojinbango-card.go.jp/card/renewal/", HostPatterns.ALLOWED_HOST_PATTERNS, false),
    }

    /**
     * Setters return the builder for chaining and can be called again, with the last value
     * winning.
     */
    class Builder {
        private var type: Type? = null
        private var name: String? = null
        private var fragment: Fragment? = null

        fun type(type: Type): Builder = apply { this.type = type }

        fun name(name: String): Builder = apply { this.name = name }

        fun fragment(fragment: Fragment): Builder = apply { this.fragment = fragment }

        /** type, name and fragment must all be set. */
        fun build(): Intent {
            val type = checkNotNull(type) { "type is not set" }
            // Checks run in order: type, then fragment, then name. With nothing set, the message
            // is "type is not set". requireContext also throws if the fragment is not attached.
            return WebViewContract().createIntent(
                checkNotNull(fragment) { "fragment is not set" }.requireContext(),
                WebViewContract.WebViewInput(
                    checkNotNull(name) { "name is not set" },
                    type.url,
                    type.allowDomainPatternList,
                    type.javaScriptEnabled,
                ),
            )
        }
    }
}
