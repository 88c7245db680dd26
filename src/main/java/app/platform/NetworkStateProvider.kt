/*
 * One synchronous Boolean query for callers that need connectivity first.
 */
package app.platform

interface NetworkStateProvider {
    /** Whether a network connection is available now. */
    fun isConnected(): Boolean
}
