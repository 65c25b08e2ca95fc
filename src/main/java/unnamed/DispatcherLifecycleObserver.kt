package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.Job

internal class DispatcherLifecycleObserver(
    val dispatcherHolder: DispatcherHolder,
    val job: Job
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Once the owner is destroyed, the job is cancelled and the holder detached. Every state
        // below RESUMED, such as STARTED, pauses the queue.
        if (source.lifecycle.currentState == Lifecycle.State.DESTROYED) {
            job.cancel()
            dispatcherHolder.detach()
        } else {
            val dispatchQueue = dispatcherHolder.dispatchQueue
            if (source.lifecycle.currentState < Lifecycle.State.RESUMED) {
                dispatchQueue.pause()
            } else {
                dispatchQueue.resume()
            }
        }
    }
}
