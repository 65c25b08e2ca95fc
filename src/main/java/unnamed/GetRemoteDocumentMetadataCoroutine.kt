package unnamed

import com.dalnezo.app.android.document.entities.remote.DocumentMetadataRemoteEntity
import com.dalnezo.app.android.rest.getOrThrow
import kotlinx.coroutines.delay

internal class GetRemoteDocumentMetadataCoroutine(
    private val service: ToolDocumentUploader,
    private val documentId: String
) {

    /**
     * Returns only after a metadata response with a non-zero size. Each failure is logged and
     * retried, so the call never ends on its own until one arrives.
     */
    suspend fun invoke(): DocumentMetadataRemoteEntity? {
        var metadata: DocumentMetadataRemoteEntity? = null
        var fileSize = 0L
        // Keeps polling until the remote metadata reports a non-zero size.
        while (fileSize == 0L) {
            try {
                val request = service.documentEndpoint.getDocumentMetadata(documentId)
                metadata = request.getOrThrow()
                fileSize = metadata.size
            } catch (e: Exception) {
                ErrorLogger.instance.log(e, "Unable to get file size.")
                // A failed call leaves fileSize at zero, so this half-second wait comes before
                // each retry.
                delay(500)
            }
        }
        return metadata
    }
}
