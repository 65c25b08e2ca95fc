package unnamed

import android.util.Log

/**
 * Reports log entries that carry a failure. Crashlytics can't be had here (no served package), so they go to
 * the device log.
 */
class CrashlyticsOkHttpLogListener : LogListener {
    override fun onLog(logEntry: ErrorReport, context: LogContext) {
        logEntry.cause?.let { Log.e(logEntry.source, logEntry.message, it) }
    }
}
