/*
 * Produces a compression run's events into a channel: progress updates as they come, then the
 * result of CompressDocumentTask.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.channels.ProducerScope

/**
 * The body of [ToolDocumentUploader.runTool]: compresses the document (strongly when [useStrongCompression]),
 * sending its progress and then the compressed document.
 */
class RunToolBlock(
    private val source: DocumentSource<*>,
    private val useStrongCompression: Boolean,
    private val service: ToolDocumentUploader,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (ProducerScope<Any?>) -> Unit {
    override suspend fun invoke(scope: ProducerScope<Any?>) {
        // trySend doesn't suspend, so a progress update that the channel can't take at once is not
        // sent, while the final result below waits for room with send.
        val progress = TaskProgress { scope.trySend(it) }
        scope.send(CompressDocumentTask(source, useStrongCompression, service).run(progress))
    }
}
