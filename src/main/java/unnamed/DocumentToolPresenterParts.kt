/*
 * Supplies the pieces that DocumentToolPresenter puts together into its state. These are
 * initializers for its remembered values, effects that import documents and start operations, one
 * handler for each state's UI events, and a mapping from task notifications to per-operation
 * results. The pieces share the selection list, the selecting flag, the reordered order and the
 * operation id. The id ties them together: ProcessDocumentsEffect starts the operation under it,
 * OperationResultFlow lets through only that id's results, and FailureHandler's retry puts in a
 * new id.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.dalnezo.app.android.core.domain.exceptions.DocumentTaskFailedException
import com.dalnezo.app.android.features.tools_flow.ToolFlowInput
import com.slack.circuit.foundation.NavEvent
import com.slack.circuit.foundation.onNavEvent
import com.slack.circuit.runtime.CircuitContext
import com.slack.circuit.runtime.CircuitUiState
import com.slack.circuit.runtime.presenter.Presenter
import javax.inject.Provider
import kotlin.coroutines.Continuation
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapNotNull
import unnamed.ToolProcessingScreen.ProcessingState

// The parts of DocumentToolPresenter (ToolProcessingScreen's presenter) that no file held: its base, its factory for the
// activity's circuit, the results of the document operations it starts, and the lambdas it remembers.

/** A tool screen's presenter. */
interface ToolPresenter<S : CircuitUiState> : Presenter<S>

/** Gives ToolProcessingScreen its presenter, with the app's documents service. */
class DocumentToolPresenterFactory(private val documentsService: Provider<DocumentsService>) :
    Presenter.Factory, DocumentToolPresenter.Factory {
    /**
     * Returns null for any other screen, so Circuit goes on to ask the next factory.
     */
    override fun create(screen: Screen, navigator: Navigator, context: CircuitContext): Presenter<*>? = when (screen) {
        is ToolProcessingScreen -> create(navigator, screen)
        else -> null
    }

    /**
     * The provider is resolved each time a presenter is created, not when the factory is built.
     */
    override fun create(navigator: Navigator, screen: ToolProcessingScreen) =
        DocumentToolPresenter(navigator, screen, documentsService.get())
}

/** Runs [block] while the caller stays composed, again when [key] changes. */
@Composable
fun LaunchedRetainedEffect(key: Any?, block: suspend CoroutineScope.() -> Unit) {
    // A plain LaunchedEffect: a change of key cancels the running block and starts it again, and
    // leaving composition cancels it.
    LaunchedEffect(key, block)
}

/** How a document operation goes, as the documents service's task notifications tell it. */
sealed class DocumentOperationResult {
    /**
     * Every result carries its operation's id, so a listener can keep to one operation, as
     * OperationResultFlow and ImportDocumentsEffect do.
     */
    abstract val operationId: DocumentOperation.OperationId

    data class Progress(override val operationId: DocumentOperation.OperationId, val progress: Float) : DocumentOperationResult()

    data class Completion(override val operationId: DocumentOperation.OperationId, val outcome: Outcome) : DocumentOperationResult() {
        sealed class Outcome {
            /** [outputs]: the documents that the operation made. */
            data class Success(val outputs: List<Document.Id>) : Outcome()

            data class Failure(val error: TaskResult) : Outcome()
        }
    }
}

/** The progress and outcomes of the operations that [DocumentsService.execute] runs. */
fun DocumentsService.operationResults(): Flow<DocumentOperationResult> = events.mapNotNull { event ->
    when (event) {
        is TaskNotification.TaskProgress -> DocumentOperationResult.Progress(event.task.id, event.progress)
        is TaskNotification.TaskFinished -> DocumentOperationResult.Completion(
            event.task.id,
            when (val outcome = event.outcome) {
                is TaskNotification.TaskFinished.TaskOutcome.Success ->
                    DocumentOperationResult.Completion.Outcome.Success(outcome.outputs.values.flatten().distinct())
                is TaskNotification.TaskFinished.TaskOutcome.TaskFailure -> DocumentOperationResult.Completion.Outcome.Failure(outcome.error)
            },
        )
        else -> null
    }
}

/** The failure that the failed state shows. */
fun toErrorRepresentation(error: TaskResult): Throwable = when (error) {
    is TaskResult.UnexpectedFailure -> error.throwable ?: DocumentTaskFailedException()
    else -> DocumentTaskFailedException(error.toString())
}

/**
 * Recoverable exactly when the result says it can be retried.
 */
fun TaskResult.isRecoverable(): Boolean = isRetriable

/** The presenter's default: no documents. */
class DefaultStateInitializer(private val kind: Int) : () -> ImmutableList<Document> {
    /**
     * Returns a new empty persistent list on every call.
     */
    override fun invoke(): ImmutableList<Document> = persistentListOf()
}

/** The documents that the tool works on: at first those that the screen was opened with. */
class SelectionInitializer(private val presenter: DocumentToolPresenter, private val kind: Int) : () -> SnapshotStateList<Document> {
    /**
     * Only a Documents input fills the list at the start. Any other input, such as URIs to import,
     * starts empty and is filled later by ImportDocumentsEffect or SelectionHandler.
     */
    override fun invoke(): SnapshotStateList<Document> = mutableStateListOf<Document>().apply {
        (presenter.screen.input as? ToolProcessingScreen.ToolInput.Documents)?.let { addAll(it.documents) }
    }
}

object OperationIdInitializer : () -> DocumentOperation.OperationId {
    /**
     * Each call makes a new random id.
     */
    override fun invoke() = DocumentOperation.OperationId.randomId()
}

class OperationIdStateInitializer(private val kind: Int) : () -> MutableState<DocumentOperation.OperationId> {
    /**
     * The id is kept in mutable state so that FailureHandler can replace it and
     * OperationResultFlow can read the current value.
     */
    override fun invoke() = mutableStateOf(DocumentOperation.OperationId.randomId())
}

/** Documents are picked while fewer are selected than the tool's [range] starts at. */
class SelectingInitializer(private val selection: List<Document>, private val kind: Int, private val range: IntRange) : () -> MutableState<Boolean> {
    /**
     * For a range of 2..10, one preselected document gives true, so picking starts; two
     * preselected documents give false.
     */
    override fun invoke() = mutableStateOf(selection.size < range.first)
}

/** The order that the user gave the documents; none yet. */
class ReorderedDocumentsInitializer(private val kind: Int) : () -> MutableState<List<Document>?> {
    /**
     * null means no order has been given yet; ProcessDocumentsEffect then uses the selection's own
     * order.
     */
    override fun invoke() = mutableStateOf<List<Document>?>(null)
}

/** Merging puts the documents in order first. */
class ReorderingInitializer(
    private val kind: Int,
    private val presenter: DocumentToolPresenter,
    private val reorderedDocuments: State<List<Document>?>,
) : () -> MutableState<Boolean> {
    /**
     * True only for Merge when no order exists yet. Every other tool skips reordering.
     */
    override fun invoke() = mutableStateOf(presenter.screen.tool == ToolCatalog.Organize.Merge && reorderedDocuments.value == null)
}

/** Imports the files that the screen was opened with; the imported documents become the selection. */
class ImportDocumentsEffect(
    private val presenter: DocumentToolPresenter,
    private val operationId: DocumentOperation.OperationId,
    private val selection: MutableList<Document>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val service = presenter.documentsService
        val uris = (presenter.screen.input as ToolProcessingScreen.ToolInput.Uri).uris
        // Started UNDISPATCHED, so the collector subscribes to the results before execute below
        // starts the import. A completion emitted before anyone listens could otherwise be missed.
        val completion = scope.async(start = CoroutineStart.UNDISPATCHED) {
            // Skips progress results and waits only for the completion that carries this import's
            // id.
            service.operationResults().filterIsInstance<DocumentOperationResult.Completion>().first { it.operationId == operationId }
        }
        // The import is given the same operation id, so the waiter above matches it. Each URI
        // becomes one import source.
        service.execute(DocumentOperation.Import(uris.map { DocumentOperation.Import.ImportSource.UriSource(it) }, id = operationId))
        val outcome = completion.await().outcome
        // A failure gives no outputs, and outputs that fail to load are dropped. For example, 3
        // outputs with 1 that does not load add 2 documents to the selection.
        val imported = (outcome as? DocumentOperationResult.Completion.Outcome.Success)?.outputs.orEmpty()
            .mapNotNull { service.loadDocument(it.value, DocumentLoadingMode()) }
        // Nothing imported leaves nothing to work on: the flow closes.
        if (imported.isEmpty()) presenter.navigator.pop() else selection.addAll(imported)
    }
}

/** Starts the tool's operation on the selected documents, in the order the user gave them. */
class ProcessDocumentsEffect(
    private val presenter: DocumentToolPresenter,
    private val operationIdState: State<DocumentOperation.OperationId>,
    private val reorderedDocuments: State<List<Document>?>,
    private val selection: List<Document>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Uses the user's order when one exists, otherwise the selection. The ids are copied into
        // a new list when the effect runs.
        val documents = ArrayList((reorderedDocuments.value ?: selection).map { it.id })
        // The id is read when the effect runs, so after a retry this is the new id.
        val id = operationIdState.value
        presenter.documentsService.execute(
            when (val tool = presenter.screen.tool) {
                // The boolean chooses strong compression: false for Basic and true for Strong.
                ToolCatalog.Compress.Basic -> DocumentOperation.Compress(documents, false, id)
                ToolCatalog.Compress.Strong -> DocumentOperation.Compress(documents, true, id)
                in ToolCatalog.Convert.ToPdf.tools -> DocumentOperation.Convert(documents, FileType.PDF, tool, id)
                // Each FromPdf tool sets its own target file type, and the tool itself is passed
                // along as well.
                ToolCatalog.Convert.FromPdf.ToImage -> DocumentOperation.Convert(documents, FileType.Image.JPG, tool, id)
                ToolCatalog.Convert.FromPdf.ToWord -> DocumentOperation.Convert(documents, FileType.Word.DOCX, tool, id)
                ToolCatalog.Convert.FromPdf.ToExcel -> DocumentOperation.Convert(documents, FileType.Spreadsheet.XLSX, tool, id)
                ToolCatalog.Convert.FromPdf.ToPPT -> DocumentOperation.Convert(documents, FileType.Presentation.PPTX, tool, id)
                // OCR keeps PDF as the output type.
                ToolCatalog.Convert.FromPdf.ToPdfWithOCR -> DocumentOperation.Convert(documents, FileType.PDF, tool, id)
                // Merge receives the documents in the order chosen while reordering.
                ToolCatalog.Organize.Merge -> DocumentOperation.Merge(documents, id)
                else -> error("Unsupported tool: $tool")
            }
        )
    }
}

/** The results of one operation: those of the operation that [operationIdState] names. */
class OperationResultFlow(
    private val results: Flow<DocumentOperationResult>,
    private val operationIdState: State<DocumentOperation.OperationId>,
    private val kind: Int,
) : Flow<DocumentOperationResult> {
    /**
     * The id is read for each result rather than once. After a retry, the old id's results stop
     * passing and the new id's results pass, all within the same collection.
     */
    override suspend fun collect(collector: FlowCollector<DocumentOperationResult>) =
        results.filter { it.operationId == operationIdState.value }.collect(collector)
}

/** The documents that a successful operation made. */
class OutputsFlowInitializer(
    private val kind: Int,
    private val presenter: DocumentToolPresenter,
    private val outcome: DocumentOperationResult.Completion.Outcome.Success,
) : () -> Flow<List<Document>> {
    override fun invoke(): Flow<List<Document>> = flow {
        // Loads the outputs in order and skips those that load as null. The flow emits a single
        // list and then completes.
        emit(outcome.outputs.mapNotNull { presenter.documentsService.loadDocument(it.value, DocumentLoadingMode()) })
    }
}

/** Runs when the outputs have loaded; the presenter's state already shows them. */
class OutputsEffect(
    private val presenter: DocumentToolPresenter,
    private val outputs: State<List<Document>?>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = Unit
}

/** While documents are picked: a cancel closes the flow, picked documents become the selection. */
class SelectionHandler(
    private val presenter: DocumentToolPresenter,
    private val selection: MutableList<Document>,
    private val selecting: MutableState<Boolean>,
    private val kind: Int,
) : (ProcessingState.SelectingDocuments.SelectingEvent) -> Unit {
    override fun invoke(event: ProcessingState.SelectingDocuments.SelectingEvent) {
        when (event) {
            // Cancelling while picking pops the whole tool screen.
            ProcessingState.SelectingDocuments.SelectingEvent.UserCanceled -> presenter.navigator.pop()
            is ProcessingState.SelectingDocuments.SelectingEvent.DocumentsSelected -> select(event.documents)
            // The documents screen inside answers its selection by popping with it.
            is ProcessingState.SelectingDocuments.SelectingEvent.NestedNavEvent -> when (val navEvent = event.navEvent) {
                is NavEvent.Pop -> when (val result = navEvent.result) {
                    is DocumentsScreen.SelectionResult.DocumentsSelected -> {
                        // The returned ids are looked up in the service's current document list.
                        // Ids that are no longer present are dropped, and if none remain, select
                        // leaves the state unchanged.
                        val documents = presenter.documentsService.documents.value
                        select(result.documents.mapNotNull { id -> documents.find { it.id == id } })
                    }
                    else -> presenter.navigator.pop()
                }
                else -> presenter.navigator.onNavEvent(navEvent)
            }
        }
    }

    private fun select(documents: List<Document>) {
        // An empty pick changes nothing, so picking stays open.
        if (documents.isEmpty()) return
        // All three writes are applied together, so no observer sees a cleared selection, or a new
        // selection while selecting is still true.
        Snapshot.withMutableSnapshot {
            selection.clear()
            selection.addAll(documents)
            selecting.value = false
        }
    }
}

/** While documents are put in order: the order is kept, a cancel goes back to picking. */
class ReorderHandler(
    private val presenter: DocumentToolPresenter,
    private val reorderedDocuments: MutableState<List<Document>?>,
    private val selecting: MutableState<Boolean>,
    private val kind: Int,
) : (ProcessingState.ReorderingDocuments.ReorderingEvent) -> Unit {
    override fun invoke(event: ProcessingState.ReorderingDocuments.ReorderingEvent) {
        when (event) {
            // Cancelling returns to picking rather than closing the flow.
            ProcessingState.ReorderingDocuments.ReorderingEvent.UserCanceled -> selecting.value = true
            is ProcessingState.ReorderingDocuments.ReorderingEvent.DocumentsReordered -> reorderedDocuments.value = event.documents
        }
    }
}

/** While the tool runs: moving it to the background closes the flow, and the task goes on. */
class ProgressHandler(private val presenter: DocumentToolPresenter, private val kind: Int) :
    (ProcessingState.InProgress.InProgressEvent) -> Unit {
    override fun invoke(event: ProcessingState.InProgress.InProgressEvent) {
        when (event) {
            // Pops the screen; nothing here cancels the operation that was started through the
            // service.
            ProcessingState.InProgress.InProgressEvent.MoveToBackground -> presenter.navigator.pop()
        }
    }
}

/**
 * The importing, finishing and pending states reuse the in-progress handler, so their events are
 * handled the same way.
 */
typealias ImportProgressHandler = ProgressHandler
typealias FinishingHandler = ProgressHandler
typealias PendingHandler = ProgressHandler

/** The result: close the flow, or go on with another tool on the documents. */
class DirectResultHandler(private val presenter: DocumentToolPresenter, private val kind: Int) :
    (ProcessingState.Completed.CompletedEvent) -> Unit {
    override fun invoke(event: ProcessingState.Completed.CompletedEvent) {
        when (event) {
            // Closing pops the tool screen; continuing opens the tool flow on the result documents
            // with the chosen tool.
            ProcessingState.Completed.CompletedEvent.Close -> presenter.navigator.pop()
            is ProcessingState.Completed.CompletedEvent.ContinueWith ->
                presenter.navigator.goTo(ToolFlowScreen(ToolFlowInput.ForDocuments(event.documents.map { it.id }, event.tool)))
        }
    }
}

/**
 * Events in the outputs state are handled like events in the completed state.
 */
typealias OutputsHandler = DirectResultHandler

/** A failure: retry runs the operation again under a new id, close closes the flow. */
class FailureHandler(
    private val kind: Int,
    private val presenter: DocumentToolPresenter,
    private val operationIdState: MutableState<DocumentOperation.OperationId>,
) : (ProcessingState.Failed.FailedEvent) -> Unit {
    override fun invoke(event: ProcessingState.Failed.FailedEvent) {
        when (event) {
            // Retry only replaces the id. The new value is what ProcessDocumentsEffect reads when
            // it next runs and what OperationResultFlow filters by, so results of the failed run
            // no longer pass.
            ProcessingState.Failed.FailedEvent.Retry -> operationIdState.value = DocumentOperation.OperationId.randomId()
            ProcessingState.Failed.FailedEvent.Close -> presenter.navigator.pop()
        }
    }
}
