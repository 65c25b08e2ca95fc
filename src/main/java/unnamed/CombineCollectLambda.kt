package unnamed

import java.util.concurrent.atomic.AtomicInteger
import kotlin.collections.IndexedValue
import kotlinx.coroutines.CoroutineScope

class CombineCollectLambda<T>(
    private val flows: Array<Flow2<T>>,
    private val index: Int,
    private val counter: AtomicInteger,
    private val channel: VelocityChannel<IndexedValue<T>>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            flows[index].collect(IndexedEmitter(channel, index))
        } finally {
            // Runs even when collection fails; only the last collector to finish closes the shared
            // channel.
            if (counter.decrementAndGet() == 0) {
                channel.close(null)
            }
        }
    }
}
