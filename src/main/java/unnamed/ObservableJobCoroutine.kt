package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Common internal runner for the coroutine inside each observable.
 * Delivers the results from flow to the Emitter.
 */
private suspend fun <T : Any> CoroutineScope.runObservableJob(flow: Flow<T?>, emitter: Emitter<T?>) {
    // Cancellation completes the emitter instead of erroring. Errors the emitter refuses go to the
    // coroutine exception handler.
    fun onFailure(ex: Throwable) {
        if (ex is CancellationException) emitter.onComplete()
        else if (!emitter.tryOnError(ex)) {
            handleCoroutineException(coroutineContext, ex)
        }
    }

    try {
        flow.collect(EmitterCollector(emitter))
    } catch (ex: Throwable) {
        onFailure(ex)
        // Returning here keeps onComplete from running after a failure.
        return
    }

    try {
        emitter.onComplete()
    } catch (ex: Throwable) {
        onFailure(ex)
    }
}
