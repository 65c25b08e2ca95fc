package unnamed

import com.squareup.workflow1.Worker
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * A [Worker] that waits [delayMs], then emits [Unit] once and completes.
 */
private data class TimerWorker(
    /** Time to wait in milliseconds. */
    val delayMs: Long = 3_000L,
    val key: String = "",
) : Worker<Unit> {
    /**
     * Workers with the same key count as the same work, even when their delayMs values differ.
     */
    override fun doesSameWorkAs(otherWorker: Worker<*>): Boolean =
        otherWorker is TimerWorker && otherWorker.key == key

    override fun run(): Flow<Unit> =
        flow {
            // delay is cancellable, so cancelling before the wait ends means Unit is never
            // emitted.
            delay(delayMs)
            emit(Unit)
        }
}
