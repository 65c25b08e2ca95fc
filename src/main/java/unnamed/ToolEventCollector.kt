/*
 * Forwards to the downstream collector only those Completed events flagged as successful, and
 * silently drops every other event.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

/** Hands on only the tool runs that completed successfully. */
class ToolEventCollector(private val downstream: FlowCollector<ToolEvent>) : FlowCollector<ToolEvent> {
    override suspend fun emit(value: ToolEvent) {
        if (value is ToolEvent.Completed && value.completedSuccessfully) downstream.emit(value)
    }
}
