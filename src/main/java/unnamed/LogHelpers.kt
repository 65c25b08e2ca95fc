package unnamed

/** Builds a log entry and hands it to a dispatcher. */
object LogHelpers {
    fun log(message: String, payload: Map<String, Any>, cause: Throwable?, logger: LogDispatcher) =
        logger.dispatch(ErrorReport(message, payload, cause))

    fun dispatchError(message: String, payload: Map<String, Any>, cause: Throwable?, logger: LogDispatcher) =
        logger.dispatch(ErrorReport(message, payload, cause))
}

/** Collects a log entry's payload. */
class LogBuilder {
    private val payload = LinkedHashMap<String, Any>()

    fun put(key: String, value: Any) {
        payload[key] = value
    }

    fun build(): Map<String, Any> = payload
}
