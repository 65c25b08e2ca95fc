package com.dalnezo.app.android.document.workers.gdrive

import android.content.Context
import androidx.work.WorkerParameters
import com.dalnezo.app.android.document.exceptions.ArgumentNotFoundException
import com.dalnezo.app.android.document.exceptions.DocumentNotFoundException
import com.dalnezo.app.android.document.exceptions.IllegalDocumentStateException
import com.dalnezo.app.android.document.workers.DocumentWorker
import com.dalnezo.app.android.document.entities.local.DocumentEntityStatus as DocumentState
import timber.log.Timber
import unnamed.AnalyticsEventCollector as EventsCollector
import unnamed.DocumentStorage
import unnamed.GDriveDocumentRepository
import unnamed.GDriveDocumentService
import unnamed.NotificationFactory
import unnamed.OperationArgumentRepository
import unnamed.WorkManager

internal class UploadGDriveDocumentWorker(
    context: Context,
    params: WorkerParameters,
    eventsCollector: EventsCollector,
    notificationFactory: NotificationFactory,
    workManager: WorkManager,
    private val operationArgumentRepository: OperationArgumentRepository,
    private val gDriveDocumentRepository: GDriveDocumentRepository,
    private val fileRepository: DocumentStorage,
    private val gDriveDocumentService: GDriveDocumentService
) : DocumentWorker(
    context,
    params,
    eventsCollector,
    notificationFactory,
    workManager
) {

    override val taskName: String
        get() = "upload_g_drive"

    override suspend fun performWork(): Result {
        // Only the first argument stored for this work id is used; none at all throws.
        val operationArgument = (operationArgumentRepository.getArguments(id).firstOrNull()
            ?: throw ArgumentNotFoundException())
        val document = (gDriveDocumentRepository[operationArgument.documentId.id]
            ?: throw DocumentNotFoundException())

        val logger = Timber
        logger.d("Started UploadGDriveDocumentWorker($id) - documentId: ${document.id}")

        // A document that already has a Drive id counts as uploaded, so a rerun of this work
        // succeeds without uploading a second copy.
        if (document.gDriveId != null) {
            logger.d("Document is already uploaded.")
            return Result.success()
        }

        // A document with no local file path cannot be uploaded; this throws instead of returning
        // a failure result.
        val documentFile = fileRepository.getDocumentFile(
            document.filePath ?: throw IllegalDocumentStateException(
                "Document in invalid state for upload."
            )
        )

        val documentId = gDriveDocumentService.upload(document, documentFile)
        gDriveDocumentRepository.update(document.id) { oldEntity ->
            oldEntity.copy(
                gDriveId = documentId,
                state = DocumentState.CREATED,
            )
        }
        // The argument is removed only after the stored document holds the Drive id, so a failure
        // before this point leaves it in place for another run.
        operationArgumentRepository.deleteArguments(id)

        return Result.success()
    }

    companion object
}
