package unnamed

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * Lifecycle events are dispatched before the matching super call, so observers see each event
 * before the base Service runs it.
 */
open class LifecycleService : Service(), LifecycleOwner {
    val lifecycleRegistry = LifecycleDispatcher(this)

    final override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry.registry
    }

    override fun onCreate() {
        lifecycleRegistry.handleEvent(Lifecycle.Event.ON_CREATE)
        super.onCreate()
    }

    @Deprecated("Deprecated in Java")
    final override fun onStart(intent: Intent?, startId: Int) {
        lifecycleRegistry.handleEvent(Lifecycle.Event.ON_START)
        super.onStart(intent, startId)
    }

    /**
     * Binding also dispatches ON_START. This always returns null, so a bind never gets an IBinder.
     */
    final override fun onBind(intent: Intent): IBinder? {
        lifecycleRegistry.handleEvent(Lifecycle.Event.ON_START)
        return null
    }

    /**
     * ON_STOP is sent before ON_DESTROY, and both come ahead of super.onDestroy().
     */
    override fun onDestroy() {
        lifecycleRegistry.handleEvent(Lifecycle.Event.ON_STOP)
        lifecycleRegistry.handleEvent(Lifecycle.Event.ON_DESTROY)
        super.onDestroy()
    }
}
