package unnamed

/** Receives the entries that a [LogDispatcher] dispatches. */
interface LogListener {
    fun onLog(logEntry: ErrorReport, context: LogContext)
}
