/*
 * Coroutine-flow helpers. One wraps channelFlow for producers that send from inside a block; the
 * other turns a failed document transfer into an exception.
 */
package unnamed

import com.dalnezo.app.android.core.domain.exceptions.NetworkException
import java.io.IOException
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow

object FlowExtensions {
    /** A cold flow whose [block] runs on each collection and sends the flow's values. */
    fun buildFlow(block: suspend ProducerScope<Any?>.() -> Unit): Flow<Any?> = channelFlow(block)

    /** Runs the transfer to its end; a failed transfer throws. */
    suspend fun collectFirst(flow: DocumentFlow) {
        // Throws a NetworkException around an IOException whenever checkUploadResult answers false
        // for this flow.
        if (!flow.checkUploadResult { false }) throw NetworkException(IOException("File transfer failed"))
    }
}
