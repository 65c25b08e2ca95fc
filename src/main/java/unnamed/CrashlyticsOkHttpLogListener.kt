package unnamed

import android.util.Log

/** Writes each log entry, with the dispatcher's state, to the system log. */
class CrashlyticsOkHttpLogListener : LogListener {
    override fun onLog(logEntry: ErrorReport, context: LogContext) {
        Log.i(logEntry.source.substringAfterLast('.').take(23), "$logEntry ${context.state}", logEntry.cause)
    }
}
