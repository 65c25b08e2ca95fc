package unnamed

/**
 * Keeps the callbacks to run once the screen is reported as fully drawn.
 */
class FullyDrawnReporter(
    mainThreadExecutor: FragmentDispatcher.Executor,
    reportFullyDrawn: ReportFullyDrawnAction
) {

    val callbacks = ArrayList<() -> Unit>()
    val lock = Any()

    var reported = false

    /**
     * Marks the screen fully drawn and notifies the listeners.
     */
    fun markFullyDrawn() {
        // Callbacks run while the lock is held. Clearing afterwards means each registered callback
        // runs once.
        synchronized(lock) {
            reported = true
            for (callback in callbacks) {
                callback.invoke()
            }
            callbacks.clear()
        }
    }

}
