package unnamed

import java.util.concurrent.atomic.AtomicReference

class SessionMutexRunner<T, R> {

    @JvmField
    val task: (TaskScope) -> T

    @JvmField
    val mutex: AtomicReference<KeyValuePair<T>?>

    @JvmField
    val block: suspend (T) -> R

    constructor(
        task: (TaskScope) -> T,
        mutex: AtomicReference<KeyValuePair<T>?>,
        block: suspend (T) -> R
    ) {
        this.task = task
        this.mutex = mutex
        this.block = block
    }

    /**
     * Only one session runs per mutex: a newer call cancels the older one and waits for it to
     * finish before running its own block.
     */
    suspend fun TaskScope.runExclusively(): R {
        val job = JobUtils.requireJob(this.coroutineContext)
        val future: KeyValuePair<T> = KeyValuePair(job, task(this))
        // The swap happens before the cancel, so any later caller sees this session and cancels it
        // rather than the older one.
        val previousPresentation: KeyValuePair<T>? = mutex.getAndSet(future)
        if (previousPresentation != null) {
            JobUtils.cancelAndJoin(previousPresentation.job)
        }
        try {
            return block(future.value)
        } finally {
            // Clear the slot only while it still holds this session.
            mutex.compareAndSet(future, null)
        }
    }
}
