package unnamed

/**
 * Job runner whose runJob delegates to a throttling mutex; cancelCurrentJob takes the lock so it
 * does not race with changes to currentJob.
 */
class ThrottledJobRunner(
    val jobConfig: JobOwner,
) : JobRunner {
    var lastRunNanos = 0L
    var currentJob: ContinuationHolder? = null

    val maxRetries = 5
    val maxAttempts = 20
    val timeoutNanos = 5000L
    val clock: () -> Long = TimeProviders.NANO_TIME
    val mutex = ThrottleMutex(RunnerCallback(this, 1))
    val lock = Object()
    var maxConcurrency = 5

    fun cancelCurrentJob() {
        synchronized(lock) {
            currentJob?.cancel(null)
        }
    }

    override suspend fun runJob(block: suspend () -> Unit) = mutex.runJob(block)
}
