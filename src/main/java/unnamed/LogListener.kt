/*
 * A one-method interface, so a lambda can serve as a listener.
 */
package unnamed

/** Receives each entry that a [LogDispatcher] dispatches. */
fun interface LogListener {
    fun onLog(logEntry: ErrorReport, context: LogContext)
}
