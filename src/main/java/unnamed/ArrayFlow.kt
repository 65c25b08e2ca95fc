package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ArrayFlow(private val values: Array<out Any?>) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Values are emitted in array order, and each collect starts again from the first element.
        values.forEach { value ->
            collector.emit(value)
        }
    }
}
