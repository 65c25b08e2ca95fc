/*
 * Binds each kind of document operation to the code that carries it out. Every executor wraps its
 * task in DocumentFlows.documentFlow. Inside that flow it runs the task's routine, passing the
 * task and the executor itself, so the routine reaches the workflow API and the context through
 * the executor's fields.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.flow.Flow

/** Renames a document in the storage (and its cloud copy). */
class RenameTaskExecutor(val repository: DocumentWorkflowApi) : TaskExecutor<DocumentOperation.Rename> {
    /**
     * The coroutine object is built for each run and invoked with the lambda's receiver. It reads
     * the repository through the executor that it is given.
     */
    override fun execute(task: DocumentOperation.Rename): Flow<TaskNotification> =
        DocumentFlows.documentFlow(task) { RenameExecuteCoroutine(task, this@RenameTaskExecutor).invoke(this) }
}

/** Deletes documents from the storage (and the cloud). */
class DeleteTaskExecutor(val documentStorage: DocumentWorkflowApi) : TaskExecutor<DocumentOperation.Delete> {
    /**
     * Same shape as rename: a new coroutine object for each run, with the executor as its source
     * of documentStorage.
     */
    override fun execute(task: DocumentOperation.Delete): Flow<TaskNotification> =
        DocumentFlows.documentFlow(task) { DeleteTaskExecuteCoroutine(task, this@DeleteTaskExecutor).invoke(this) }
}

/** Saves documents to a file or folder that the user picked on the device. */
class ExportDependencies(val workflowApi: DocumentWorkflowApi, val context: Context) : TaskExecutor<DocumentOperation.SaveToDevice> {
    /**
     * Export needs the Context as well, which the routine reads from this executor.
     */
    override fun execute(task: DocumentOperation.SaveToDevice): Flow<TaskNotification> =
        DocumentFlows.documentFlow(task) { exportTaskExecute(task, this@ExportDependencies) }
}

/** Shares documents with another app through the documents provider. */
class ShareTaskExecutor(val documentRepository: DocumentWorkflowApi) : TaskExecutor<DocumentOperation.Share> {
    /**
     * The share routine receives the task and this executor and reads documentRepository from it.
     */
    override fun execute(task: DocumentOperation.Share): Flow<TaskNotification> =
        DocumentFlows.documentFlow(task) { shareTaskExecute(task, this@ShareTaskExecutor) }
}

/** Imports files and images into the storage. */
class ImportContext(val workflow: DocumentWorkflowApi, val appContext: Context) : TaskExecutor<DocumentOperation.Import> {
    /**
     * Import reads both the workflow and appContext from this executor.
     */
    override fun execute(task: DocumentOperation.Import): Flow<TaskNotification> =
        DocumentFlows.documentFlow(task) { importExecute(task, this@ImportContext) }
}

/** Moves documents to the cloud: each is uploaded by the storage's sync worker. */
class SaveToCloudDependencies(val documentWorkflow: DocumentWorkflowApi) : TaskExecutor<DocumentOperation.SaveToCloud> {
    /**
     * The routine takes the task and this executor and reaches documentWorkflow through it.
     */
    override fun execute(task: DocumentOperation.SaveToCloud): Flow<TaskNotification> =
        DocumentFlows.documentFlow(task) { saveToCloud(task, this@SaveToCloudDependencies) }
}

/** Gives a document new content (the editor's save): the storage keeps it as the document's file and uploads it where the document is in the cloud. */
class ReplaceContentTaskExecutor(val repository: DocumentWorkflowApi) : TaskExecutor<DocumentOperation.ReplaceContent> {
    /**
     * Runs the replace routine in the same way as rename, with this executor supplying the
     * repository.
     */
    override fun execute(task: DocumentOperation.ReplaceContent): Flow<TaskNotification> =
        DocumentFlows.documentFlow(task) { ReplaceContentExecuteCoroutine(task, this@ReplaceContentTaskExecutor).invoke(this) }
}
