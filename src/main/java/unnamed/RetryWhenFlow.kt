package unnamed

class RetryWhenFlow<T>(
    val upstream: Flow<T>,
    val retryPredicate: RetryPredicate,
) : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        // Count of failed attempts. The predicate sees 0 on the first failure.
        var retries = 0L
        while (true) {
            // null means the upstream completed without failing
            val cause = upstream.collectCatching(collector)
                ?: return // exit if collected successfully
            // Items emitted before a failure stay emitted. When the predicate declines, the latest
            // cause is rethrown.
            if (!retryPredicate(collector, cause, retries)) throw cause
            retries++
        }
    }

}
