package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Bridges the document storage to callers: it exposes storage state as flows and runs document
 * tasks on its own scope.
 */
class DefaultDocumentsService(
    private val taskExecutors: TaskExecutors,
    private val documentStorage: DocumentWorkflowApi,
    internal val toolNotificationPublisher: ToolNotificationPublisher,
    dispatcher: CoroutineDispatcher,
    internal val logger: LogDispatcher
) : DocumentsService {

    /**
     * SupervisorJob keeps one failed task or collector from cancelling the scope and every other
     * coroutine launched in it.
     */
    private val scope = CoroutineScope(SupervisorJob() + dispatcher)

    override val documents: StateFlow<List<Document>> = documentStorage.progressState

    override val changes: SharedFlow<DocumentChange> = documentStorage.previewState

    /**
     * With no replay and no buffer, emit suspends until every active collector takes the event,
     * and an event emitted with no collector is dropped.
     */
    override val events: MutableSharedFlow<Any> = MutableSharedFlow()

    init {
        // Both collectors start at construction, so publishing begins before any caller
        // subscribes.
        changes.onEach(::processDocumentChanges)
            .launchIn(scope)

        events.onEach(::processTaskNotifications)
            .launchIn(scope)
    }

    private suspend fun processDocumentChanges(change: DocumentChange) {
        toolNotificationPublisher.onDocumentChanged(change)
    }

    private suspend fun processTaskNotifications(event: Any) {
        ProcessTaskNotificationsContinuation(this, event as TaskNotification)()
    }

    override fun <Task : DocumentOperation> execute(task: Task) {
        scope.launch {
            // Executors are looked up by the task's runtime class; the cast is unchecked, so the
            // map must pair each class with an executor for that same type.
            val executor = taskExecutors[task::class.java]?.get() as TaskExecutor<Task>?
            if (executor == null) {
                // A missing executor is only logged, and the caller of execute never sees an
                // error.
                val message = "No executor found for task: $task"
                val e = IllegalArgumentException(message)
                logger.dispatch(ErrorReport(message, emptyMap(), e))
            } else {
                // Every event the executor's flow produces is re-emitted to events and reaches the
                // notification publisher.
                events.emitAll(executor.execute(task))
            }
        }
    }

    override suspend fun loadDocument(documentId: String, options: DocumentLoadingMode): Document? {
        // Runs on the scope's dispatcher; a not-found document gives null, and every other storage
        // error is rethrown as an exception of its kind.
        return withContext(scope.coroutineContext) {
            when (val result = documentStorage.loadDocumentWithState(documentId, options.documentState, options.readingAction)) {
                is Result2.NetworkSuccess -> result.value
                is Result2.Failure -> when (val error = result.error) {
                    is DocumentWorkflowApi.WorkflowError.DocumentNotFound -> null
                    is DocumentWorkflowApi.WorkflowError.StorageError -> throw DocumentsServiceStorageException("Error loading document $documentId", error.cause)
                    else -> throw DocumentsServiceException("Error loading document $documentId", error.cause)
                }
            }
        }
    }

    override suspend fun removeDocument(documentId: String) {
        // Any storage failure on delete becomes a DocumentsServiceStorageException carrying the
        // underlying cause.
        return withContext(scope.coroutineContext) {
            val result = documentStorage.deleteDocument(documentId)
            if (result is Result2.Failure) {
                throw DocumentsServiceStorageException("Error deleting document $documentId", result.error.cause)
            }
        }
    }

    override suspend fun refresh() {
        withContext(scope.coroutineContext) {
            documentStorage.refresh()
        }
    }
}
