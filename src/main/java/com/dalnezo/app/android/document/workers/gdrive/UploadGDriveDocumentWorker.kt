package com.dalnezo.app.android.document.workers.gdrive

import android.content.Context
import androidx.work.WorkerParameters
import com.dalnezo.app.android.document.exceptions.ArgumentNotFoundException
import com.dalnezo.app.android.document.exceptions.DocumentNotFoundException
import com.dalnezo.app.android.document.exceptions.IllegalDocumentStateException
import com.dalnezo.app.android.document.workers.DocumentWorker
import unnamed.DocumentState
import unnamed.EventsCollector
import unnamed.FileRepository
import unnamed.GDriveDocumentRepository
import unnamed.GDriveDocumentService
import unnamed.NotificationFactory
import unnamed.OperationArgumentRepository
import unnamed.na9
import unnamed.qj8

internal class UploadGDriveDocumentWorker(
    context: Context,
    params: WorkerParameters,
    eventsCollector: EventsCollector,
    notificationFactory: NotificationFactory,
    workManager: na9,
    private val operationArgumentRepository: OperationArgumentRepository,
    private val gDriveDocumentRepository: GDriveDocumentRepository,
    private val fileRepository: FileRepository,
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
        val operationArgument = (operationArgumentRepository.list(id).firstOrNull()
            ?: throw ArgumentNotFoundException())
        val document = (gDriveDocumentRepository[operationArgument.data.id]
            ?: throw DocumentNotFoundException())

        val logger = qj8
        logger.g("Started UploadGDriveDocumentWorker($id) - documentId: ${document.id}")

        // A document that already has a Drive id counts as uploaded, so a rerun of this work
        // succeeds without uploading a second copy.
        if (document.gDriveId != null) {
            logger.g("Document is already uploaded.")
            return Result.success()
        }

        // A document with no local file path cannot be uploaded; this throws instead of returning
        // a failure result.
        val documentFile = fileRepository.getFile(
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
        operationArgumentRepository.delete(id)

        return Result.success()
    }

    companion object
}
