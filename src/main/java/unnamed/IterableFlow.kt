package unnamed

/**
 * Represents an iterable as a [Flow]. The flow is cold - every [collect] re-iterates the iterable.
 */
public class IterableFlow<out T>(val iterable: Iterable<T>) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        // Items are emitted in iteration order. Iteration waits while emit suspends.
        for (item in iterable) {
            collector.emit(item)
        }
    }
}
