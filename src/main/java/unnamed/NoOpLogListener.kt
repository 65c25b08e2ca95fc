package unnamed

/**
 * Drops every log entry, for wherever a LogListener is needed but no output is wanted.
 */
public class NoOpLogListener : LogListener {
  override fun onLog(logEntry: ErrorReport, context: LogContext) {
    // Log entries are ignored.
  }
}
