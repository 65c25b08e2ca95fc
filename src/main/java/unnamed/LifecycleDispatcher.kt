package unnamed

import android.os.Handler

/** Dispatches lifecycle events to a registry through a handler, first running a dispatch that is still pending. */
class LifecycleDispatcher(provider: C11) {

    val registry = z11(provider)

    private val handler = Handler()
    private var pendingDispatch: DispatchRunnable? = null

    /**
     * Running the previous dispatch first keeps events in order: each event reaches the registry
     * before the next one does.
     */
    fun handleEvent(event: c11.a) {
        pendingDispatch?.run()

        pendingDispatch = DispatchRunnable(registry, event).also {
            handler.postAtFrontOfQueue(it)
        }
    }

    private class DispatchRunnable(private val registry: z11,
                                   private val event: c11.a) : Runnable {

        /**
         * Guards against running twice, since a runnable may be run directly by the next event and
         * again by the handler.
         */
        private var dispatched: Boolean = false

        override fun run() {
            if (!dispatched) {
                registry.f(event)
                dispatched = true
            }
        }
    }
}
