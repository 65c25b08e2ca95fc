package unnamed

/** Dispatches log entries to every reporter, ignoring failures of single reporters. */
open class LogDispatcher(private val reporters: Set<LogListener>) {

    private val context = LogContext()

    /** State that goes to the listeners with every entry. */
    val state: MutableMap<String, Any> get() = context.state

    fun dispatch(logEntry: ErrorReport) {
        for (logListener in reporters) {
            // runCatching swallows any exception from one listener, so a failing listener never
            // stops the remaining ones from receiving the entry.
            runCatching { logListener.onLog(logEntry, context) }
        }
    }

    private class DefaultLogDispatcher(reporters: Set<LogListener>) :
        LogDispatcher(reporters)

    companion object {

        val DEFAULT: LogDispatcher

        init {
            // The default dispatcher is built once when the companion initializes and is shared by
            // every caller.
            DEFAULT = DefaultLogDispatcher(
                setOf(CrashlyticsOkHttpLogListener(), NoOpLogListener())
            )
        }
    }
}
