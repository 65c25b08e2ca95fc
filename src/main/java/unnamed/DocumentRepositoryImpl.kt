package unnamed

import com.dalnezo.app.android.document.entities.local.DocumentEntity
import com.dalnezo.app.android.document.entities.local.DocumentId
import com.dalnezo.app.android.document.workers.UploadDocumentWorker

class DocumentRepositoryImpl(
    val documentPreviewFileService: DocumentPreviewUriService,
    val repositoryProvider: DocumentSourceResolver,
    val serviceProvider: ServiceProvider,
    val operationArgumentRepository: OperationArgumentRepository,
    val operationManager: OperationManager,
    documentFileValidationService: ValueClassHelpers,
    val smallpdfDocumentsConfig: DocumentsConfig,
) : DocumentRepository {

    override suspend fun getPreviewFile(id: DocumentId) =
        serviceProvider.getService(id.location).getStoredFileFor(id.id)

    override suspend fun getPreviewThumbnail(id: DocumentId) =
        documentPreviewFileService.create(id)

    override suspend fun enqueueUpload(id: DocumentId) {
        // The document source is looked up before the work request is built and is handed to the
        // upload preparation step.
        val sourceRepo: DocumentSource<DocumentEntity> = repositoryProvider.getDocumentForLocation(id.location)

        val requestBuilder = OneTimeRequest.Builder(UploadDocumentWorker::class.java)
        val inputData = androidx.work.c.a()
        // The input data holds a single flag, force_upload=false. Each pair is stored as value
        // then key.
        for (pair in arrayOf("force_upload" to false)) {
            inputData.b(pair.second, pair.first)
        }
        val builder = requestBuilder.setInput(inputData.a())
        val spec = builder.workSpec
        // Asks for expedited execution. If the expedited quota is used up, the work still runs as
        // regular work instead of being dropped.
        spec.expedited = true
        spec.outOfQuotaPolicy = QuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST
        val worker = builder.build()

        val description = "documentId: $id"
        AppLog.DEFAULT.d("Created UploadDocumentWorker(${worker.id}) - $description")

        // APPEND chains this upload after any earlier work under the same operation instead of
        // replacing it.
        operationManager.enqueue(
            UploadWorkItem(
                prepare = UploadPreparation(sourceRepo, id, this, null),
                worker = worker
            ),
            ExistingWorkMode.APPEND
        )
    }
}
