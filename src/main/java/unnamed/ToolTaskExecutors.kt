/*
 * Two executors that run a backend tool on each document of an operation and store the outputs as
 * new local documents. Both wrap a shared loop in DocumentFlows.documentFlow, which provides the
 * TaskScope. The loop marks the task started, loads each document, collects the tool's flow for
 * progress and output, and imports the output files. It then publishes one result per input
 * document.
 */
package unnamed

import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

/**
 * Compresses documents on the backend (CompressDocumentTask, through [tools]) and stores each result as a new
 * document beside its original.
 */
class CompressTaskExecutor(val workflowApi: DocumentWorkflowApi, val tools: ToolDocumentUploader) :
    TaskExecutor<DocumentOperation.Compress> {
    override fun execute(task: DocumentOperation.Compress): Flow<TaskNotification> =
        DocumentFlows.documentFlow(task) {
            // useStrongCompression chooses the compression level passed to the tool.
            runOnEach(this, workflowApi, task.documents) { source -> tools.runTool(source, task.useStrongCompression) }
        }
}

/**
 * Converts documents on the backend (ConvertDocumentCoroutine, through [tools]) to the operation's output format, with
 * text recognition for the OCR tool, and stores the results as new documents.
 */
class ConvertTaskExecutor(val workflowApi: DocumentWorkflowApi, val tools: ToolDocumentUploader) :
    TaskExecutor<DocumentOperation.Convert> {
    override fun execute(task: DocumentOperation.Convert): Flow<TaskNotification> =
        DocumentFlows.documentFlow(task) {
            // Text recognition is requested only for the PDF-with-OCR tool; every other conversion
            // passes false.
            val useOcr = task.tool == ToolCatalog.Convert.FromPdf.ToPdfWithOCR
            runOnEach(this, workflowApi, task.documents) { source -> tools.runToolToTarget(source, task.outputFormat, useOcr) }
        }
}

/**
 * Runs [tool] on each document's file, one after the other: the tool's flow sends its progress and then its output
 * (one file or a list), which is imported into the storage. Publishes each document's outputs or failure.
 */
private suspend fun runOnEach(
    scope: TaskScope,
    workflowApi: DocumentWorkflowApi,
    documents: List<Document.Id>,
    tool: (DocumentSource.FileSource) -> Flow<Any?>,
) {
    // An empty list fails at once, and no start notification is sent.
    if (documents.isEmpty()) {
        DocumentFlows.publishFailure(scope, TaskResult.UnexpectedFailure(IllegalArgumentException("No documents provided"), false))
        return
    }
    scope.markStarted()
    // One tracker serves all documents; each Float from a tool goes to it together with that
    // document's id.
    val progress = ImportProgress(documents.size, scope)
    // Documents run one after another in list order. Each return@associateWith ends only the
    // current document, so one failure does not stop the rest. A repeated id runs again, and its
    // later result replaces the earlier one.
    val results = documents.associateWith { id ->
        val document = when (val loaded = workflowApi.loadDocumentWithState(id.value, Document.Location.LOCAL, false)) {
            is Result2.NetworkSuccess -> loaded.value
            is Result2.Failure -> return@associateWith Result2.Failure(TaskResult.fromFailure(loaded.error))
        }
        // A document without a local path is reported as DocumentNotFound.
        val file = document.localPath?.toFile()
            ?: return@associateWith Result2.Failure(TaskResult.TaskErrorKind.DocumentNotFound)
        // The name loses only its last extension, so "report.v2.pdf" becomes "report.v2".
        val source = DocumentSource.FileSource(document.name.substringBeforeLast('.'), document.type, file)
        val outputs = try {
            var output: Any? = null
            // Floats are progress, and any other value replaces output, so only the last non-Float
            // value counts. That value, a list or a single item, is then filtered to
            // FileDocuments.
            tool(source).collect { value -> if (value is Float) progress.updateProgress(value, id.value) else output = value }
            (output as? List<*> ?: listOfNotNull(output)).filterIsInstance<FileDocument>()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return@associateWith Result2.Failure(TaskResult.UnexpectedFailure(e, false))
        }
        // A tool that emits only progress, null, or no FileDocument ends here.
        if (outputs.isEmpty()) return@associateWith Result2.Failure(TaskResult.OutputFailure.NoOutputProduced)
        val stored = outputs.map { output ->
            val type = FileType.fromExtension(output.file.extension)
            // Each output becomes a new document with a random id and a type taken from its file
            // extension.
            val imported = workflowApi.convertFile(Document.Id.randomId(), output.name, type, output.file, Document.Location.LOCAL) {}
            // The tool's output file is deleted once convertFile returns, whether or not the
            // import succeeded.
            output.file.delete()
            when (imported) {
                is Result2.NetworkSuccess -> imported.value.id
                is Result2.Failure -> return@associateWith Result2.Failure(TaskResult.fromFailure(imported.error))
            }
        }
        // On success the input maps to the set of its new document ids.
        Result2.NetworkSuccess(stored.toSet())
    }
    // All results are published together, after the last document finishes.
    DocumentFlows.publishResults(scope, results)
}
