package unnamed

import kotlin.coroutines.CoroutineContext

class SerialDispatcher : CoroutineDispatcher() {

    private val taskQueue = DispatchQueue()

    override fun isDispatchNeeded(context: CoroutineContext): Boolean {
        return if (Dispatchers.Main.immediate.isDispatchNeeded(context)) {
            true
        } else {
            // Dispatch is also needed unless the queue is unfinished and inQueue is set.
            !(taskQueue.finished || !taskQueue.inQueue)
        }
    }

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        // The block runs inline only when Main.immediate needs no hop and the queue is open and
        // inQueue; otherwise enqueueing and draining happen on the main dispatcher.
        if (!Dispatchers.Main.immediate.isDispatchNeeded(context) && !taskQueue.finished && taskQueue.inQueue) {
            // Enqueue directly on the current thread and drain what can run
            if (!taskQueue.queue.offer(block)) {
                // A refused offer throws instead of dropping the block.
                throw IllegalStateException("cannot enqueue any more runnables")
            }
            taskQueue.drainQueue()
        } else {
            Dispatchers.Main.immediate.dispatch(context, Runnable {
                if (!taskQueue.queue.offer(block)) {
                    throw IllegalStateException("cannot enqueue any more runnables")
                }
                taskQueue.drainQueue()
            })
        }
    }
}
