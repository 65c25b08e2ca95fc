package unnamed

import android.util.Log

// Stand-in for the crash reporter's log listener (the crash reporting service isn't rebuilt): it writes each
// entry to the system log, errors with their cause.
class CrashlyticsOkHttpLogListener : LogListener {
    override fun onLog(logEntry: ErrorReport, context: LogContext) {
        if (logEntry.cause != null) Log.w("App", logEntry.toString(), logEntry.cause) else Log.i("App", logEntry.toString())
    }
}
