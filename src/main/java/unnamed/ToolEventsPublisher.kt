/*
 * Broadcasts published objects through a shared flow and exposes only the ToolEvent ones to
 * listeners.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterIsInstance

/** Hands the tools' runs that tasks publish to whoever listens, e.g. the free-task limits. */
class ToolEventsPublisher : ToolNotificationPublisher {
    /**
     * With no replay, events go only to current subscribers. The 64 extra slots let emit return
     * without waiting for slow subscribers until they fall that far behind.
     */
    private val published = MutableSharedFlow<Any>(extraBufferCapacity = 64)

    /**
     * Objects that are not a ToolEvent can be published but never reach a listener.
     */
    override val events: Flow<ToolEvent> = published.filterIsInstance<ToolEvent>()

    override suspend fun publish(event: Any) {
        published.emit(event)
    }

    /** The document list reads its changes from the documents' storage; nothing else shows them. */
    override suspend fun onDocumentChanged(change: DocumentChange) {}
}
