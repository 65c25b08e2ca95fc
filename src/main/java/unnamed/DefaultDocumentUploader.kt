package unnamed

import com.dalnezo.app.android.core.domain.workers.OperationWorker
import com.dalnezo.app.android.document.entities.local.DocumentEntityStatus
import com.dalnezo.app.android.document.entities.local.OperationType

class DefaultDocumentUploader(@JvmField val smallpdfDocumentService: DocumentStoreImpl, @JvmField val smallpdfDocumentRepository: BaseDocumentDao, @JvmField val accountRepository: AccountRepository, @JvmField val operationManager: OperationManager, @JvmField val keyValueStore: KeyValueStore) : DocumentUploader {
    /**
     * Absent or non-Boolean stored values default to false.
     */
    private var autoUploadNewDocuments by AutoUploadProperty(keyValueStore.get("document_auto_upload_new_documents") as Boolean? ?: false, this)

    override fun isAutoUploadEnabled(): Boolean = autoUploadNewDocuments

    suspend fun uploadNewDocuments() {
        // Waits until the repository is ready before reading documents.
        smallpdfDocumentRepository.awaitReady()
        // Picks uploads that are still in CREATED status; other operation types or statuses are
        // left running.
        val removeIf = smallpdfDocumentRepository.getAllDocuments().filter { smallpdfDocumentEntity -> smallpdfDocumentEntity.operationType == OperationType.UPLOAD && smallpdfDocumentEntity.status == DocumentEntityStatus.CREATED }
        for (smallpdfDocumentEntity2 in removeIf) {
            val operationId = smallpdfDocumentEntity2.operationId
            if (operationId != null) {
                // Only workers still registered as active are checked; a missing worker just skips
                // the scope cancellation.
                synchronized(OperationWorker.activeWorkers) { OperationWorker.activeWorkers.get(operationId) }?.let { operationWorker ->
                    // Only workers below this progress get their scope cancelled
                    if (operationWorker.progress < 0.85f) {
                        Scopes.cancel(operationWorker.scope, CancellationReason())
                    }
                }
                // Runs for every pending upload with an operation id, whether or not a worker was
                // found.
                operationManager.operations.cancel(operationId)
            }
        }
        // Sync runs after the pending uploads are cancelled, so it does not race with their
        // workers.
        smallpdfDocumentService.syncDocuments()
    }

    init {
        // Collection runs in its own scope with a fresh job for the uploader's lifetime, reacting
        // to every account change.
        FlowLauncher.launch(CollectingFlow(accountRepository.observeAccount(), DocumentUploaderAccountHandler(this, null)), Scopes.create(DispatcherHolder.dispatcher.plus(Jobs.newJob())))
    }
}
