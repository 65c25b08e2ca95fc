package unnamed

import android.net.ConnectivityManager
import android.net.NetworkCapabilities

private val TAG = Logger.tagWithPrefix("NetworkStateTracker")

fun ConnectivityManager.getActiveNetworkState(): NetworkState {
    val connected: Boolean
    val validated: Boolean
    var metered: Boolean
    val notRoaming: Boolean

    val networkInfo = activeNetworkInfo
    // A null active network info counts as disconnected and, below, as roaming.
    connected = networkInfo != null && networkInfo.isConnected
    validated =
        try {
            val network = activeNetwork
            val capabilities = getNetworkCapabilities(network)
            (capabilities != null &&
                    capabilities.hasCapability(
                        NetworkCapabilities.NET_CAPABILITY_VALIDATED
                    ))
        } catch (e: SecurityException) {
            Logger.get().debug(TAG, "Unable to validate active network", e)
            false
        }
    metered = isActiveNetworkMetered
    notRoaming = networkInfo != null && !networkInfo.isRoaming
    return NetworkState(connected, validated, metered, notRoaming)
}
