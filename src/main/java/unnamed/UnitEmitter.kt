package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * Each Unit taken from the queue triggers exactly one onReady call.
 */
internal class UnitEmitter(private val selection: SelectionCallback) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        selection.onReady()
    }
}
