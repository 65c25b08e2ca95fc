package unnamed

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.first

object FlowExtensions {
    /** A cold flow whose [block] runs on each collection and sends the flow's values. */
    fun buildFlow(block: suspend ProducerScope<Any?>.() -> Unit): DocumentFlow<Any?> = channelFlow(block)

    /** Waits for the flow's first value. */
    suspend fun <T> collectFirst(flow: DocumentFlow<T>): T = flow.first()
}
