package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FlowCombiner(
    private val flows: Array<Flow<Any?>>,
    private val transform: suspend (Any?, Any?, Any?, Any?) -> Any?,
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {

        // Each combined emission is handed to the block as an array in flow order, and only its
        // first four slots are passed to transform.
        combineInternal(collector, flows, {
            null
        }) {
            // Exactly four values are read from each combined array, so this needs at least four
            // flows; fewer would index past the array end.
            emit(transform(it[0], it[1], it[2], it[3]))
        }
    }
}
