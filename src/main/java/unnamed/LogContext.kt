package unnamed

/** What a [LogDispatcher] hands its listeners beside each entry: the thread it was logged on. */
class LogContext {
    val threadName: String get() = Thread.currentThread().name
}
