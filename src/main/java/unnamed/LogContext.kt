/*
 * threadName is read anew on each access, so it names the calling thread; state is a
 * ConcurrentHashMap that several threads can write at once.
 */
package unnamed

import java.util.concurrent.ConcurrentHashMap

/**
 * What a [LogDispatcher] hands its listeners beside each entry: the thread it was logged on, and state that
 * the app keeps for its log, e.g. which limitation strategy is active.
 */
class LogContext {
    val threadName: String get() = Thread.currentThread().name

    val state: MutableMap<String, Any> = ConcurrentHashMap()
}
