/*
 * Every entry goes through log as a LogMessage: NONE drops them, and TimberLogger forwards them to
 * Timber. The typealiases give Logger and LogMessage further names.
 */
package unnamed

/** The app's log: messages with attributes, and the error that goes with them. */
interface Logger {
    fun log(message: LogMessage)

    /** Keeps the latest [value] of a piece of the app's state, for the reports that follow. */
    fun writeStateLog(key: String, value: String) = log(LogMessage("state", mapOf(key to value), null))

    companion object {
        /** Logs nothing. */
        val NONE: Logger = object : Logger {
            override fun log(message: LogMessage) {}
        }

        /** Logs [message] as an error, with [throwable] when there is one. */
        fun error(throwable: Throwable?, message: String) = Timber.e(throwable, message)
    }
}

typealias LogManager = Logger
typealias LogEntry = LogMessage
typealias LogEvent = LogMessage

data class LogMessage(val message: String, val attributes: Map<String, Any?>, val throwable: Throwable?)

/** Writes to Timber, and so to every tree the app has planted. */
class TimberLogger : Logger {
    override fun log(message: LogMessage) {
        // Attributes follow as the map's text, e.g. message "saved" with {count=2} gives "saved
        // {count=2}"; with no attributes, just the message is logged.
        val text = if (message.attributes.isEmpty()) message.message else "${message.message} ${message.attributes}"
        // A throwable makes the entry an error; anything else is logged as info.
        if (message.throwable != null) Timber.e(message.throwable, text) else Timber.i(text)
    }
}
