package unnamed

import com.dalnezo.app.android.document.entities.local.DocumentId
import com.dalnezo.app.android.document.models.DocumentLocation

/**
 * Uploads one local document in append mode, and a failure is logged rather than thrown.
 */
private suspend fun startUploadingDocument(manager: DocumentSyncManagerImpl, documentId: Long) {
    val result = manager.uploadDocumentUseCase.executeWithResult(
        DocumentId(documentId, DocumentLocation.SMALLPDF),
        UploadMode.APPEND
    )
    if (result is ErrorOutput) {
        ErrorReporter.instance.log(result.error, "Unable to upload document.")
        // Waits 30 seconds after a failure, so the caller does not retry the upload straight away.
        delay(30_000)
    }
}
