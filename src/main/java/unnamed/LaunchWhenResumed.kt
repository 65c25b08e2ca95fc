package unnamed

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.whenResumed
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Switching to Main.immediate runs the block without a redispatch when already on the main thread;
 * whenResumed suspends it whenever the lifecycle drops below RESUMED.
 */
internal suspend fun LifecycleCoroutineScope.launchWhenResumed(
    block: suspend CoroutineScope.() -> Unit
) {
    withContext(Dispatchers.Main.immediate) {
        lifecycle.whenResumed(block)
    }
}
