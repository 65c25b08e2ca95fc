package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * Lets a coroutine scope be closed with use or try-with-resources.
 */
class CoroutineScopeCloser(override val coroutineContext: CoroutineContext) : AutoCloseable, CoroutineScopeOwner {
    override fun close() {
        // Closing cancels the job in this context.
        JobCancellation.cancel(coroutineContext, null)
    }
}
