package com.dalnezo.app.android.document.workers

import android.content.Context
import androidx.work.WorkerParameters
import com.dalnezo.app.android.document.entities.local.DocumentEntitySyncStatus
import com.dalnezo.app.android.document.entities.local.SmallpdfDocumentEntity
import com.dalnezo.app.android.document.entities.local.conflictsWith
import com.dalnezo.app.android.document.exceptions.ArgumentNotFoundException
import com.dalnezo.app.android.document.exceptions.DocumentNotFoundException
import com.dalnezo.app.android.document.exceptions.IllegalDocumentStateException
import com.dalnezo.app.android.document.exceptions.SyncDocumentsConflictException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import unnamed.BaseDocumentDao
import unnamed.DocumentStorage
import timber.log.Timber
import unnamed.NotificationFactory
import unnamed.OperationArgumentRepository
import unnamed.SmallpdfDocumentService
import unnamed.WorkManager
import unnamed.synchronize

internal class UploadDocumentWorker(
    context: Context,
    params: WorkerParameters,
    private val smallpdfDocumentService: SmallpdfDocumentService,
    private val operationArgumentRepository: OperationArgumentRepository,
    private val smallpdfDocumentRepository: BaseDocumentDao,
    private val fileRepository: DocumentStorage,
    notificationFactory: NotificationFactory,
    workManager: WorkManager,
) : DocumentWorker(
    context,
    params,
    notificationFactory,
    workManager,
) {

    override suspend fun performWork(): Result {
        // Only the first stored argument for this work id is used. If there is none, the run
        // fails.
        val documentId = operationArgumentRepository.getArguments(id).firstOrNull()
            ?: throw ArgumentNotFoundException()
        val document = smallpdfDocumentRepository.findFirstById(documentId.documentId.id)
            ?: throw DocumentNotFoundException()
        Timber.d("Started UploadDocumentWorker($id) - documentId: ${document.id}")

        // A document with a remote token whose status is LOCAL or SYNCED needs no upload, so the
        // run ends as success without touching storage.
        if (document.remoteToken != null &&
            document.syncStatus in listOf(DocumentEntitySyncStatus.LOCAL, DocumentEntitySyncStatus.SYNCED)
        ) {
            Timber.d("Document is up to date.")
            return Result.success()
        }

        // A local file is required from here on. Both upload paths read the document from this
        // path.
        if (document.localPath == null) {
            throw IllegalDocumentStateException(
                """
                    Document in invalid state for syncing with cloud.
                    Remote token: ${document.remoteToken},
                    Sync status: ${document.syncStatus},
                    Doc status: ${document.status},
                    Doc type: ${document.documentType.mimeType}
                """.trimIndent()
            )
        }

        // Captured before uploading, because this value decides whether the update-time check
        // below runs.
        val wasUploaded = document.remoteToken != null
        // With an existing token, the same remote document is synced in place and the token is
        // kept. Otherwise the local file is uploaded and its returned token is used from here on.
        val token = document.remoteToken?.also { syncExistingDocument(document) }
        ?: uploadLocalFile(document)

        withContext(Dispatchers.IO) { uploadInBackground(document, token) }

        operationArgumentRepository.deleteArguments(id)
        // Poll until the remote metadata reports a non-empty document.
        var currentMetadata = smallpdfDocumentService.fetchRemoteMetadata(token)
        var timeout = 0
        // Retries up to 10 times at 500 ms each, so a document whose remote size stays 0 fails
        // after about 5 seconds beyond the first fetch.
        while (currentMetadata.size == 0L && timeout < 10) {
            timeout += 1
            delay(500L)
            currentMetadata = smallpdfDocumentService.fetchRemoteMetadata(token)
        }
        if (currentMetadata.size == 0L) {
            throw IllegalDocumentStateException("Document metadata could not be fetched")
        }

        // In case of a repeated upload, check if remote update time has updated correctly.
        if (wasUploaded && currentMetadata.remoteUpdateTime == document.remoteUpdateTime) {
            delay(500L)
            currentMetadata = smallpdfDocumentService.fetchRemoteMetadata(token)
            timeout = 0

            // Same bound as the size poll: one 500 ms wait, then up to 10 more. A stale update
            // time after that is only reported, and the worker still succeeds.
            while(currentMetadata.remoteUpdateTime == document.remoteUpdateTime && timeout < 10) {
                timeout += 1
                delay(500L) // wait and check again
                currentMetadata = smallpdfDocumentService.fetchRemoteMetadata(token)
            }

            if (currentMetadata.remoteUpdateTime == document.remoteUpdateTime) {
                Timber.e(IllegalDocumentStateException("Re-uploaded document is not synced properly."))
            }
        }

        // Only the remote-derived fields are replaced. The rest of the stored entity is kept as it
        // is.
        val updates: SmallpdfDocumentEntity.() -> SmallpdfDocumentEntity = {
            copy(
                remoteToken = currentMetadata.remoteToken,
                remoteUpdateTime = currentMetadata.remoteUpdateTime,
                size = currentMetadata.size,
            )
        }
        smallpdfDocumentRepository.updateDocument(document.id, updates)

        return Result.success()
    }

    private suspend fun syncExistingDocument(document: SmallpdfDocumentEntity) {

        // With the full-index feature on, the upload goes ahead without the remote conflict check.
        if (featureEnabled) {
            smallpdfDocumentService.uploadDocument(document).synchronize { progress -> updateProgress(progress) }
            return
        }

        val remoteToken = document.remoteToken
            ?: throw IllegalDocumentStateException("Remote token cannot be null")
        val currentMetadata = smallpdfDocumentService.fetchRemoteMetadata(remoteToken)
        // Uploads only when the remote metadata does not conflict with the local entity.
        if (currentMetadata.conflictsWith(document).not()) {
            smallpdfDocumentService.uploadDocument(document).synchronize { progress -> updateProgress(progress) }
            return
        }
        // The status is stored as CONFLICTED before throwing, so the conflict survives the failed
        // run.
        smallpdfDocumentRepository.updateDocument(document.id) {
            copy(syncStatus = DocumentEntitySyncStatus.CONFLICT)
        }
        throw SyncDocumentsConflictException()
    }

    // The document keeps its remote token from the moment its file is uploaded.
    private suspend fun uploadInBackground(document: SmallpdfDocumentEntity, token: String) =
        smallpdfDocumentRepository.updateDocument(document.id) { copy(remoteToken = token) }

    private suspend fun uploadLocalFile(document: SmallpdfDocumentEntity): String {
        val name = document.name
        val documentType = document.documentType
        val scanned = document.scanned
        val localPath = document.localPath
            ?: throw IllegalDocumentStateException("Local path cannot be null")
        val documentFile = fileRepository.getDocumentFile(localPath)
        return smallpdfDocumentService.uploadFile(name, scanned, documentType, documentFile)
            .synchronize { progress -> updateProgress(progress) }
    }

    companion object { const val CODE = 0 }

    /**
     * Read once per worker instance, on the first sync of an existing document.
     */
    private val featureEnabled by lazy { smallpdfDocumentService.isFeatureFullIndexEnabled() }
}
