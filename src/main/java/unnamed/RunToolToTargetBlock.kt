/*
 * Produces a conversion run's events into a channel: progress updates as they come, then what
 * ConvertDocumentCoroutine returns.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.channels.ProducerScope

/**
 * The body of [ToolDocumentUploader.runToolToTarget]: converts the document to [targetType] ([useOcr]: with
 * text recognition), sending its progress and then the converted documents.
 */
class RunToolToTargetBlock(
    private val source: DocumentSource<*>,
    private val targetType: FileType,
    private val useOcr: Boolean,
    private val service: ToolDocumentUploader,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (ProducerScope<Any?>) -> Unit {
    override suspend fun invoke(scope: ProducerScope<Any?>) {
        // Progress goes through trySend, which never suspends, so a full channel skips an update;
        // the converted result below is sent with send, which waits for room.
        val progress = TaskProgress { scope.trySend(it) }
        scope.send(ConvertDocumentCoroutine(source, targetType, useOcr, service).convert(progress))
    }
}
