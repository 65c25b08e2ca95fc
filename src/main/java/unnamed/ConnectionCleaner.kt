package unnamed

class ConnectionCleaner(
    val pool: ConnectionPool,
    name: String
) : Metric(name, true) {

    /**
     * Returns 0 to run again at once, a wait in nanoseconds until the next eviction is due, or -1
     * when the pool is empty.
     */
    override fun measure(): Long {
        val now: Long = System.nanoTime()
        var inUseConnectionCount: Int = 0
        var idleConnectionCount: Int = 0
        var longestIdleConnection: PooledConnection? = null
        var longestIdleDurationNs = Long.MIN_VALUE

        // Find either a connection to evict, or the time that the next eviction is due.
        for (connection in pool.connections) {
            synchronized(connection) {
                // If the connection is in use, keep searching.
                if (pool.pruneLeakedCalls(connection, now) > 0) {
                    inUseConnectionCount++
                    return@synchronized
                }

                idleConnectionCount++

                val idleDurationNs: Long = now - connection.idleAtNs
                if (idleDurationNs > longestIdleDurationNs) {
                    longestIdleDurationNs = idleDurationNs
                    longestIdleConnection = connection
                }
            }
        }

        val evictDurationNs: Long = pool.keepAliveNanos

        // Evicts when the oldest idle connection has passed keep-alive or more than five are idle;
        // in both cases at least one idle connection was seen, so longestIdleConnection is
        // non-null.
        if (longestIdleDurationNs >= evictDurationNs || idleConnectionCount > 5) {
            val connection: PooledConnection = longestIdleConnection!!

            // We've chosen a connection to evict. Confirm it's still okay to be evicted, then close it.
            synchronized(connection) {
                if (connection.calls.isNotEmpty()) return 0L // No longer idle.
                // Recheck under the lock: a changed idle time means it was used meanwhile.
                if (connection.idleAtNs + longestIdleDurationNs != now) return 0L // No longer oldest.
                connection.noNewExchanges = true
                pool.connections.remove(connection)
            }

            // The socket is closed outside the lock so slow I/O does not block users of the
            // connection.
            Closeables.closeQuietly(connection.socket!!)

            // Clean up again immediately.
            if (pool.connections.isEmpty()) {
                pool.cleanupQueue.cancelAll()
            }
            return 0L
        } else {
            return when {
                // Example: keep-alive 300 s, oldest idle 120 s, so check again after 180 s.
                idleConnectionCount > 0 -> evictDurationNs - longestIdleDurationNs
                inUseConnectionCount > 0 -> evictDurationNs
                else -> -1
            }
        }
    }
}
