package unnamed

import io.reactivex.Emitter

import kotlinx.coroutines.flow.FlowCollector

/**
 * Adapter from FlowCollector to Emitter.
 */
class EmitterCollector<T : Any>(val emitter: Emitter<T?>) : FlowCollector<T?> {
    /**
     * Every flow value, null included, is passed straight to onNext.
     */
    override suspend fun emit(value: T?) {
        emitter.onNext(value as T)
    }
}
