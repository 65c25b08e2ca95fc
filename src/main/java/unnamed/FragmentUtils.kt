/*
 * Fragment and Context extensions: result registration with a plain callback, a lazy with no
 * locking, and a flow of network availability. The network flow sends the current state at once,
 * then follows the default network until the collector stops.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.Fragment
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/** Registers [contract] for this fragment; [callback] gets each result. */
fun <I, O> Fragment.registerForResult(contract: ActivityResultContract<I, O>, callback: (O) -> Unit): ActivityResultLauncher<I> =
    registerForActivityResult(contract) { callback(it) }

/** A lazy value for one thread (the main thread's views). */
fun <T> lazyUnsynchronized(initializer: () -> T): Lazy<T> = lazy(LazyThreadSafetyMode.NONE, initializer)

/** Whether the device has a network now, and again each time that changes. */
fun Context.networkStatusFlow(): Flow<Boolean> = callbackFlow {
    val manager = getSystemService(ConnectivityManager::class.java)!!
    val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            trySend(true)
        }

        override fun onLost(network: Network) {
            // Losing one network need not mean being offline. If mobile data is still up when
            // Wi-Fi drops, activeNetwork is non-null and true is sent.
            trySend(manager.activeNetwork != null)
        }
    }
    // Collectors get a first value before any callback fires. If registration then reports the
    // same network as available, distinctUntilChanged drops the repeated true.
    trySend(manager.activeNetwork != null)
    manager.registerDefaultNetworkCallback(callback)
    // Keeps the producer open until collection is cancelled, then unregisters the callback.
    awaitClose { manager.unregisterNetworkCallback(callback) }
}.distinctUntilChanged()
