package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow

/**
 * Only completed events reach the downstream collector; others are dropped. Collecting never ends
 * by itself, because the upstream is a SharedFlow.
 */
class InstanceFilterFlow(private val upstream: SharedFlow<ToolEvent<*>>): Flow<ToolEvent.CompletedEvent> {
    override suspend fun collect(collector: FlowCollector<ToolEvent.CompletedEvent>) {
        upstream.collect(InstanceFilterCollector(collector))
    }
    class InstanceFilterCollector(private val downstream: FlowCollector<ToolEvent.CompletedEvent>):
        FlowCollector<ToolEvent<*>> {
        override suspend fun emit(value: ToolEvent<*>) {
            if (value is ToolEvent.CompletedEvent) {
                downstream.emit(value)
            }
        }
    }
}
