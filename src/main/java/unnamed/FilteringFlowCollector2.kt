package unnamed

import kotlinx.coroutines.flow.FlowCollector

class FilteringFlowCollector2<T>(
    val upstream: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Values that are not a ToolEvent throw ClassCastException; only successful
        // Completed events reach upstream.
        val event = value as ToolEvent
        if (event is ToolEvent.Completed && event.completedSuccessfully) {
            upstream.emit(value)
        }
    }
}
