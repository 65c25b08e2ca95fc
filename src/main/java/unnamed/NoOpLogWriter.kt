package unnamed

/**
 * Discards every entry, for places that need a LogWriter but want no output.
 */
class NoOpLogWriter : LogWriter {
    override fun write(logEntry: LogEntry, context: LogContext) {
        // No-op
    }
}
