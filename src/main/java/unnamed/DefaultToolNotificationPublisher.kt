package unnamed

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Hands on what document tasks report (task notifications, tool events) and the document changes
 * they make to whoever observes [events], such as the limitations service.
 */
class DefaultToolNotificationPublisher : ToolNotificationPublisher {

    // Dropping the oldest entry on overflow keeps a slow observer from holding up the tasks.
    private val mutableEvents = MutableSharedFlow<Any>(extraBufferCapacity = 16, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    val events: SharedFlow<Any> = mutableEvents.asSharedFlow()

    override suspend fun onDocumentChanged(change: DocumentChange) {
        mutableEvents.emit(change)
    }

    override suspend fun publish(event: Any) {
        mutableEvents.emit(event)
    }
}
