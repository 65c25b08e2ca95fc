package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

class NetworkAvailableFlowCollector(val context: Context) {
    suspend fun collect(producerScope: ProducerScope<Boolean>) {
        // Without a ConnectivityManager nothing is registered and nothing is emitted.
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return
        val networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                // The value reflects the active network, not the one passed in; trySend drops it
                // if the channel cannot accept it.
                producerScope.trySend(connectivityManager.getActiveNetworkInfo()?.isConnectedOrConnecting == true)
            }

            override fun onLost(network: Network) {
                producerScope.trySend(connectivityManager.getActiveNetworkInfo()?.isConnectedOrConnecting == true)
            }
        }

        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build(),
            networkCallback
        )
        // Suspends until the producer closes, then unregisters so the callback does not outlive
        // the flow.
        awaitClose2(producerScope) { 
            -> connectivityManager.unregisterNetworkCallback(networkCallback)
        }
    }
}
