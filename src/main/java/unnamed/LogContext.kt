package unnamed

import java.util.concurrent.ConcurrentHashMap

/** State that a [LogDispatcher] hands to its listeners with each entry, e.g. which limitation strategy is active. */
class LogContext {
    val state: MutableMap<String, Any> = ConcurrentHashMap()
}
