package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import com.dalnezo.app.android.features.tools_flow.ToolFlowInput
import com.slack.circuit.retained.rememberRetained
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.buffer

class DocumentToolPresenter(
    val navigator: Navigator,
    val screen: ToolProcessingScreen,
    val documentsService: DocumentsService,
) : ToolPresenter<ToolProcessingScreen.ProcessingState> {

    val defaultState by lazy(DefaultStateInitializer(5))

    val externalTools by lazy(ExternalToolsInitializer(9))

    @Composable
    override fun present(): ToolProcessingScreen.ProcessingState {
        val selection = rememberRetained(init = remember(this) { SelectionInitializer(this, 6) })

        val input = screen.input
        val tool = screen.tool

        // Documents handed over as URIs are imported before anything else happens.
        if (input is ToolProcessingScreen.ToolInput.Uri && selection.isEmpty()) {
            // Keyed on the URIs, so a new set of URIs gets a new operation id and a fresh import.
            val operationId = rememberRetained(input.uris, init = remember { OperationIdInitializer })

            LaunchedRetainedEffect(
                operationId,
                block = remember(this, operationId, selection) {
                    ImportDocumentsEffect(this, operationId, selection, null)
                },
            )

            return ToolProcessingScreen.ProcessingState.InProgress(
                tool,
                0.0f,
                remember(this) { ImportProgressHandler(this, 4) },
            )
        }

        // Keyed on the selection contents, so changing which documents are picked recomputes
        // whether the user is still selecting.
        val selecting = rememberRetained(
            selection.toList(),
            init = remember(selection) { SelectingInitializer(selection, 7, tool.fileCountRange) },
        )
        // Rebuilt when the selection or the selecting flag changes, so a new selection discards an
        // earlier reorder.
        val reorderedDocuments = rememberRetained(
            selection,
            selecting.value,
            init = remember { ReorderedDocumentsInitializer(10) },
        )
        val reordering = rememberRetained(
            reorderedDocuments.value,
            init = remember(reorderedDocuments, this) { ReorderingInitializer(1, this, reorderedDocuments) },
        )

        // Order matters: selecting wins over reordering, and both come before any operation is
        // started.
        return if (selecting.value) {
            ToolProcessingScreen.ProcessingState.SelectingDocuments(
                tool,
                selection.toList().toImmutableList(),
                remember(selection, this, selecting) { SelectionHandler(this, selection, selecting, 1) },
            )
        } else if (reordering.value) {
            ToolProcessingScreen.ProcessingState.ReorderingDocuments(
                tool,
                selection.toList().toImmutableList(),
                remember(reorderedDocuments, this, selecting) {
                    ReorderHandler(this, reorderedDocuments, selecting, 1)
                },
            )
        } else if (tool == ToolCatalog.Delete || tool == ToolCatalog.Rename || tool in externalTools) {
            // Deleting and renaming are confirmed in their own screens, and the editor's tools run in the
            // editor: the picked documents go to the tool flow for them, and this one closes.
            LaunchedEffect(selection.toList()) {
                navigator.goTo(ToolFlowScreen(ToolFlowInput.ForDocuments(selection.map { it.id }, tool)))
                navigator.pop()
            }
            ToolProcessingScreen.ProcessingState.InProgress(tool, 0.0f, remember(this) { PendingHandler(this, 4) })
        } else if (tool == ToolCatalog.Create.FromFiles || tool in ToolCatalog.Open.tools) {
            // These tools show the selected documents without running an operation.
            ToolProcessingScreen.ProcessingState.Completed(
                tool,
                selection.toImmutableList(),
                remember(this) { DirectResultHandler(this, 8) },
            )
        } else {
            // A new selection yields a new operation id, which restarts processing and the result
            // collection below.
            val operationIdState = rememberRetained(selection, init = remember { OperationIdStateInitializer(3) })
            val operationId = operationIdState.value

            // The results flow is recreated per operation id so results of an earlier operation
            // are not shown for a new one.
            val results = remember(operationId) {
                OperationResultFlow(documentsService.operationResults().buffer(), operationIdState, 1)
            }.collectAsState(initial = null)

            // Processing runs once per operation id and survives recomposition because the effect
            // is retained.
            LaunchedRetainedEffect(
                operationIdState.value,
                block = remember(operationIdState, this, reorderedDocuments, selection) {
                    ProcessDocumentsEffect(this, operationIdState, reorderedDocuments, selection, null)
                },
            )

            // Null, meaning nothing has arrived yet, and any other result type fall through to
            // zero progress.
            when (val result = results.value) {
                is DocumentOperationResult.Progress -> ToolProcessingScreen.ProcessingState.InProgress(
                    tool,
                    result.progress,
                    remember(this) { ProgressHandler(this, 11) },
                )

                is DocumentOperationResult.Completion -> when (val outcome = result.outcome) {
                    is DocumentOperationResult.Completion.Outcome.Failure -> ToolProcessingScreen.ProcessingState.Failed(
                        tool,
                        toErrorRepresentation(outcome.error),
                        outcome.error.isRecoverable(),
                        remember(this, operationIdState) { FailureHandler(4, this, operationIdState) },
                    )

                    is DocumentOperationResult.Completion.Outcome.Success -> {
                        // Outputs are fetched once per successful outcome; a new outcome starts a
                        // new fetch.
                        val outputs = rememberRetained(
                            outcome,
                            init = remember(outcome, this) { OutputsFlowInitializer(1, this, outcome) },
                        ).collectAsState(initial = null)

                        LaunchedEffect(outputs.value, remember(outputs, this) { OutputsEffect(this, outputs, null) })

                        // While outputs are still loading the operation is done, so progress shows
                        // as full rather than complete.
                        if (outputs.value == null) {
                            ToolProcessingScreen.ProcessingState.InProgress(
                                tool,
                                1.0f,
                                remember(this) { FinishingHandler(this, 1) },
                            )
                        } else {
                            ToolProcessingScreen.ProcessingState.Completed(
                                tool,
                                outputs.value!!.toImmutableList(),
                                remember(this) { OutputsHandler(this, 5) },
                            )
                        }
                    }
                }

                else -> ToolProcessingScreen.ProcessingState.InProgress(
                    tool,
                    0.0f,
                    remember(this) { PendingHandler(this, 4) },
                )
            }
        }
    }

    interface Factory {
        fun create(
            navigator: Navigator,
            screen: ToolProcessingScreen,
        ): DocumentToolPresenter
    }
}
