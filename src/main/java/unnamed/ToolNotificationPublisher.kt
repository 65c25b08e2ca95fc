package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** Tells whoever listens when a tool starts and completes. */
class ToolNotificationPublisher {
    private val mutableEvents = MutableSharedFlow<ToolEvent>(extraBufferCapacity = 64)

    val events: SharedFlow<ToolEvent> = mutableEvents

    fun publish(event: ToolEvent) {
        mutableEvents.tryEmit(event)
    }
}
