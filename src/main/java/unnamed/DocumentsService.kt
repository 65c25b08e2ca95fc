/*
 * Declares the documents service and its helper types. Callers watch documents and changes, start
 * tasks with execute and follow them through events. ToolNotificationPublisher is the side through
 * which tasks report their changes and notifications.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.StateFlow

/** The documents the app holds, their changes, and the tasks that work on them. */
interface DocumentsService {
    val documents: StateFlow<List<Document>>
    /**
     * Reports individual changes; documents holds the whole current list.
     */
    val changes: SharedFlow<DocumentChange>

    /** The notifications of every task that [execute] runs. */
    val events: SharedFlow<Any>

    /**
     * Returns at once. The task's progress and outcome arrive later on events.
     */
    fun <Task : DocumentOperation> execute(task: Task)

    suspend fun loadDocument(documentId: String, options: DocumentLoadingMode): Document?

    suspend fun removeDocument(documentId: String)

    suspend fun refresh()
}

/** How [DocumentsService.loadDocument] gets a document: LOCAL [documentState] fetches its file first. */
data class DocumentLoadingMode(val documentState: Document.Location? = null, val readingAction: Boolean = false)

/**
 * Open, so that storage failures can be caught either as their own subtype or as this base type.
 */
open class DocumentsServiceException(message: String, cause: Throwable?) : Exception(message, cause)

class DocumentsServiceStorageException(message: String, cause: Throwable?) : DocumentsServiceException(message, cause)

/** Shows what document tasks do: their notifications and the document changes they make. */
interface ToolNotificationPublisher {
    suspend fun onDocumentChanged(change: DocumentChange)

    /**
     * Accepts any object; it is not limited to a particular event type.
     */
    suspend fun publish(event: Any)

    /** The tools' runs, as [publish] receives them (the free-task limits count the completed ones). */
    val events: Flow<ToolEvent> get() = emptyFlow()
}
