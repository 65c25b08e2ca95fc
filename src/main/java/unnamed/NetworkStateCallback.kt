package unnamed

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build

class NetworkStateCallback(@JvmField val listener: NetworkStateMonitor) : ConnectivityManager.NetworkCallback() {
  override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
    WorkLogger.get().debug(NetworkStates.TAG, "Network capabilities changed: $capabilities")
    // From API 28 the status comes from the capabilities in the callback. Earlier versions query
    // the ConnectivityManager instead. Metered is the inverse of NOT_METERED.
    val activeState: NetworkStatus = if (Build.VERSION.SDK_INT >= 28) {
      NetworkStatus(
          capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET),
          capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED),
          !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED),
          capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING),
      )
    } else {
      NetworkStates.getActiveNetworkState(this@NetworkStateCallback.listener.connectivityManager)
    }

    this@NetworkStateCallback.listener.setState(activeState)
  }

  override fun onLost(network: Network) {
    WorkLogger.get().debug(NetworkStates.TAG, "Network connection lost")
    // The lost network itself is ignored. The active network is read again and may be a different
    // one or none.
    val state = NetworkStates.getActiveNetworkState(this@NetworkStateCallback.listener.connectivityManager)
    this@NetworkStateCallback.listener.setState(state)
  }
}
