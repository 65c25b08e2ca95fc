package unnamed

/** Receives each entry that a [LogDispatcher] dispatches. */
interface LogListener {
    fun onLog(logEntry: ErrorReport, context: LogContext)
}

/** What a dispatcher tells its listeners besides the entry: when it was dispatched. */
class LogContext {
    val time: Long get() = System.currentTimeMillis()
}
