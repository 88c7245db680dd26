/*
 * One synchronous call that returns the version code as an Int.
 */
package app.platform

interface AppInfoProvider {
    fun getVersionCode(): Int
}
