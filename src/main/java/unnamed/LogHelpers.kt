package unnamed

object LogHelpers {
    /** Dispatches [message] with its [context] to [logger]. */
    fun log(message: String, context: Map<String, Any?>, throwable: Throwable?, logger: LogDispatcher) {
        logger.dispatch(ErrorReport(message, context, throwable))
    }
}
