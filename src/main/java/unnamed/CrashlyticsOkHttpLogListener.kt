/*
 * Sends log entries to the device log, tagged with the entry's source.
 */
package unnamed

import android.util.Log

/** Writes each log entry to the device log, with its cause as a warning. */
class CrashlyticsOkHttpLogListener : LogListener {
    override fun onLog(logEntry: ErrorReport, context: LogContext) {
        val cause = logEntry.cause
        // With no cause the entry is logged at info level; with a cause it is logged as a warning
        // with the cause's stack trace.
        if (cause == null) Log.i(logEntry.source, "${logEntry.message} ${logEntry.payload}")
        else Log.w(logEntry.source, "${logEntry.message} ${logEntry.payload}", cause)
    }
}
