package unnamed

/** Receives every log entry that a [LogDispatcher] dispatches. */
interface LogListener {
    fun onLog(logEntry: ErrorReport, context: LogContext)
}
