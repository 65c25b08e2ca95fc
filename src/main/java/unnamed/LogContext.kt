package unnamed

/** What a [LogDispatcher] hands its listeners along with each entry. */
class LogContext
