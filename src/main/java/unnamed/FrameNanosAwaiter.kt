package unnamed

import kotlin.coroutines.coroutineContext

class FrameNanosAwaiter(private val block: LongResultIgnorer) {
    /**
     * Suspends until the dispatcher from the calling context runs block for a frame.
     */
    suspend fun awaitFrame(): Any =
        coroutineContext.gestureDispatcher().withFrameNanos(block)
}
