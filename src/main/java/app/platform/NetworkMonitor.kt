/*
 * A null activeNetworkInfo makes the comparison with true false, so having no network counts as
 * not connected.
 */
package app.platform

import android.net.ConnectivityManager

/** Network state read from the system's ConnectivityManager. */
class NetworkMonitor(private val connectivityManager: ConnectivityManager) : NetworkStateProvider {

    @Suppress("DEPRECATION")
    override fun isConnected(): Boolean =
        connectivityManager.activeNetworkInfo?.isConnected == true
}
