package unnamed

import kotlin.coroutines.coroutineContext

internal class CollectingFlow2<T>() : FlowCollector<T> {
    override suspend fun emit(value: T) {
        throw NullPointerException()
    }
    suspend fun collectWithRelease() {
        val continuation = ReleasableContinuation(null, coroutineContext)
        try {
            // This always throws, but the finally block still releases the intercepted
            // continuation.
            throw NullPointerException()
        } finally {
            continuation.releaseIntercepted()
        }
    }
}
