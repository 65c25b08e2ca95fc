package unnamed

import kotlin.coroutines.coroutineContext

internal suspend fun unitCollect(readySignal: ClosableQueue<Unit>, selection: SelectionCallback) {
    val choreographer = FrameClocks.from(coroutineContext)
    // Waits one frame before collecting; the frame time is discarded.
    choreographer.withFrame(WrappedFunction(LongValueIgnorer))

    readySignal.collect(UnitEmitter(selection))

    throw CancellationException2(0)
}
