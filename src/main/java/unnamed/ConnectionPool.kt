package unnamed

import java.lang.ref.Reference
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit

/**
 * Manages reuse of connections. Requests that share the same [HttpAddress] may share a
 * [connection][PooledConnection]. This class implements the policy of which connections to keep
 * open for future use.
 */
class ConnectionPool(taskRunner: TaskScheduler) {
    val connections: ConcurrentLinkedQueue<PooledConnection> = ConcurrentLinkedQueue()

    /** Duration for which to keep connections alive.  */
    val keepAliveNanos = TimeUnit.MINUTES.toNanos(5)

    val cleanupQueue = taskRunner.newQueue()
    val cleanupTask = ConnectionCleaner(this,
        "${HttpUtils.clientName} ConnectionPool")

    /**
     * Attempts to acquire a recycled connection to `address` for `call`. Returns true if a
     * connection was acquired.
     */
    fun tryAcquire(
        address: HttpAddress,
        call: HttpCall,
        routes: ArrayList<*>?,
        requireMultiplexed: Boolean,
    ): Boolean {
        for (connection in connections) {
            // Locks each connection so the eligibility checks and the acquisition see the same
            // state.
            synchronized(connection) {
                // return@synchronized moves on to the next connection, and only return true leaves
                // the loop.
                if (requireMultiplexed && connection.multiplexer == null) return@synchronized // Connection is not multiplexed.
                if (!connection.isEligible(address, routes)) return@synchronized // Connection is not eligible.
                call.acquireConnection(connection)
                return true
            }
        }
        return false
    }

    /** Prunes any leaked calls and then returns the number of remaining live calls on `connection`. */
    fun pruneLeakedCalls(connection: PooledConnection, now: Long): Int {
        val references = connection.calls
        var i = 0
        while (i < references.size) {
            val reference = references[i] as Reference<*>

            // A cleared reference means the call was collected without releasing this connection.
            if (reference.get() != null) {
                i++
                continue
            }

            val callReference = reference as HttpCall.CallReference

            // We've discovered a leaked call. This is an application bug.
            val message = "A connection to ${connection.route.address.url} was leaked. " +
                    "Did you forget to close a response body?"
            HttpPlatform.current.logLeak(callReference.stackTrace, message)

            // i is not advanced, because removeAt shifts the next entry into this index.
            references.removeAt(i)
            // A connection that leaked a call accepts no new calls.
            connection.noNewCalls = true

            // If this was the last allocation, the connection is eligible for immediate eviction.
            if (references.isEmpty()) {
                // Back-dating by keepAliveNanos makes it look idle for the full five minutes. For
                // example now = 10e9 gives idleSince = 10e9 - 300e9 = -290e9.
                connection.idleSince = now - keepAliveNanos
                return 0
            }
        }

        return references.size
    }
}
