package app.hosts

/**
 * Host patterns (regular expressions) that the registration screens let the in-app WebView load.
 */
object HostPatterns {
    /** Card renewal pages. */
    @JvmField
    val ALLOWED_HOST_PATTERNS: Array<String> = arrayOf(".*\\.kojinbango-card\\.go\\.jp")

    /** Card reading guides. */
    @JvmField
    val TRUSTED_HOST_PATTERNS: Array<String> = arrayOf(".*\\.jpki\\.go\\.jp")

    /** The privacy policy of the sign request screen. */
    @JvmField
    val WEB_VIEW_ALLOWED_URLS: Array<String> = arrayOf(".*\\.gbiz-id\\.go\\.jp")
}
