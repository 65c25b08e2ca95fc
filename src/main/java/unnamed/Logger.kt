package unnamed

/** The app's log: messages with attributes, and the error that goes with them. */
interface Logger {
    fun log(message: LogMessage)
}

data class LogMessage(val message: String, val attributes: Map<String, Any?>, val throwable: Throwable?)

/** Writes to Timber, and so to every tree the app has planted. */
class TimberLogger : Logger {
    override fun log(message: LogMessage) {
        val text = if (message.attributes.isEmpty()) message.message else "${message.message} ${message.attributes}"
        if (message.throwable != null) Timber.e(message.throwable, text) else Timber.i(text)
    }
}
