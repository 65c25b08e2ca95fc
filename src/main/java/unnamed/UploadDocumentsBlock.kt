/*
 * Uploads documents one after another inside a producer. After each upload it sends a Float
 * progress value, then the list of upload results, all on one Any? channel.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.channels.ProducerScope

/**
 * The body of [ToolDocumentUploader.uploadDocuments]: uploads each document in turn, sending the progress
 * and then the list of their tokens.
 */
class UploadDocumentsBlock(
    private val documents: List<DocumentSource<*>>,
    private val service: ToolDocumentUploader,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (ProducerScope<Any?>) -> Unit {
    override suspend fun invoke(scope: ProducerScope<Any?>) {
        // With three documents the channel gets 1/3, 2/3 and 1.0, then the tokens. An empty list
        // sends no progress and just an empty list, so the division never runs with a zero size.
        val tokens = documents.mapIndexed { index, document ->
            service.uploadDocument(document).also { scope.send((index + 1f) / documents.size) }
        }
        scope.send(tokens)
    }
}
