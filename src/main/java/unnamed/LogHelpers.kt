/*
 * Wraps messages into ErrorReport entries for a LogDispatcher, and collects a payload of key-value
 * pairs.
 */
package unnamed

object LogHelpers {
    /** Dispatches [message] with its [context] to [logger]. */
    fun log(message: String, context: Map<String, Any?>, throwable: Throwable?, logger: LogDispatcher) {
        logger.dispatch(ErrorReport(message, context, throwable))
    }

    /** Dispatches the error [message] with its [context] and cause to [logger]. */
    fun dispatchError(message: String, context: Map<String, Any?>, throwable: Throwable?, logger: LogDispatcher) =
        log(message, context, throwable, logger)
}

/** Collects a log entry's payload. */
class LogBuilder {
    /**
     * Keeps insertion order; a repeated key keeps its first place.
     */
    private val payload = LinkedHashMap<String, Any>()

    fun put(key: String, value: Any) {
        payload[key] = value
    }

    /**
     * Hands out the live map, so later puts appear in it.
     */
    fun build(): Map<String, Any> = payload
}
