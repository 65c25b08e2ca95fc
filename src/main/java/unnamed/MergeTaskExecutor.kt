/*
 * Runs a merge as a flow of task notifications; the block given to DocumentFlows.documentFlow
 * passes its receiver to a MergeExecuteCoroutine built with the task and this executor.
 */
package unnamed

import com.soldebex.pdf.PDFDoc
import java.io.Closeable
import kotlinx.coroutines.flow.Flow

/** Merges documents into one PDF (the PDF core joins their pages) and stores it as a new document. */
class MergeTaskExecutor(val workflowApi: DocumentWorkflowApi) : TaskExecutor<DocumentOperation.Merge> {
    override fun execute(task: DocumentOperation.Merge): Flow<TaskNotification> =
        DocumentFlows.documentFlow(task) { MergeExecuteCoroutine(task, this@MergeTaskExecutor).execute(this) }

    /** Closes the PDF core's document when its block ends. */
    class DocumentHandle(private val document: PDFDoc) : Closeable {
        /**
         * Lets a PDFDoc go through use, which closes it even when the block throws.
         */
        override fun close() = document.close()
    }
}

/** The steps of a merge that report their progress: inserting a document's pages, saving the result. */
enum class ExecutionContext { Insert, Save }
