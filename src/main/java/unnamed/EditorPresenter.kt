package unnamed

import android.content.Context
import com.soldebex.common.PDFNetException
import com.dalnezo.app.android.exceptions.NetworkException
import com.dalnezo.app.android.exceptions.getErrorCause
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class EditorPresenter(
    context: Context,
    private val presenterScope: CoroutineScope3,
    private val documentsService: DocumentsService,
    private val soldeBexDocumentFacade: SoldeBexDocumentFacade,
    private val createImageFromSignature: CreateImageFromSignature2,
    private val limitationService: ToolSelector,
    analyticsService: Analytics,
    private val toolNotificationPublisher: ToolNotificationPublisher
) : BasePresenter<EditorScreen>() {

    private var currentDocument: Document? = null
    private var currentTool: ToolAction = Tool2.OpenGroup.ViewTool



    override fun onDestroy() {
        soldeBexDocumentFacade.cleanFacade()
    }

    override fun loadPdfFromDocument(document: String) {
        presenterScope.launch(Dispatchers.Main) {
            currentDocument = documentsService.fetchDocument(document).value
            runCatching {
                // If no file comes back, nothing is shown and no error is raised. A missing
                // document name shows as an empty string.
                documentsService.downloadFile(document, FileType.Pdf).value?.toFile()?.let { pdfFile ->
                    callback?.showDocument(pdfFile, currentDocument?.let { Document.NameFormatter.format(it.fileName) } ?: "")
                }
            }.getOrElse {
                // Network failures get their own screen. PDFNet errors show their localized
                // message, and anything else shows its derived cause.
                when (it) {
                    is NetworkException -> callback?.showNetworkError()
                    is PDFNetException -> callback?.showError(it.localizedMessage)
                    else -> callback?.showError(it.getErrorCause())
                }
            }

        }
        // Runs alongside the load for as long as presenterScope lives, and only events whose id
        // matches this document reach the screen. Each call starts another collector.
        presenterScope.launch {
            documentsService.events().collect { change ->
                when(change) {
                    is DocumentChange.Deleted -> {
                        if(change.id == document) {
                            callback?.showDocumentDeleted()
                        }
                    }
                    is DocumentChange.Updated -> {
                        if(change.document.id == document) {
                            callback?.showDocumentUpdated(change.document)
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    override fun openEditMode() {
        presenterScope.launch {
            checkLimitAndRun(Tool2.EditGroup.AnnotateTool) {
                callback?.showEditor()
                toolNotificationPublisher.sendStarted(Tool2.EditGroup.AnnotateTool)
                // Recorded only after the limit check passes, so a blocked tool never becomes the
                // one later saves are checked against.
                currentTool = Tool2.EditGroup.AnnotateTool
            }
        }
    }

    override fun openOrganisePages(tool: ToolAction) {
        presenterScope.launch {
            checkLimitAndRun(tool) {
                callback?.showOrganisePages()
                toolNotificationPublisher.sendStarted(tool)
                currentTool = tool
            }
        }
    }

    override fun saveDocument() {
        presenterScope.launch(Dispatchers.Main) {
            // Saving does nothing until a load has set currentDocument. The limit is checked
            // against the tool opened last, or ViewTool if none was opened.
            currentDocument?.let { document ->
                checkLimitAndRun(currentTool) {
                    soldeBexDocumentFacade.documentSaver.save(document, soldeBexDocumentFacade.getDocument(), soldeBexDocumentFacade.hasForm()) { _, result ->
                        when (result) {
                            is Err<*> -> {
                                callback?.showError(null)
                            }
                            is Ok<*> -> {
                            }
                        }
                    }
                }
            }
        }
    }



    // Runs the function when the tool is allowed, otherwise passes the limitation state on for handling.
    private suspend fun checkLimitAndRun(tool: ToolAction, function: suspend () -> Unit) {
        val onLimited: suspend (LimitationState.ToolState) -> Unit = { state ->
            checkLimitations(state = state, tool = tool)
        }
        // The function runs only for Allowed. Any ToolState goes to checkLimitations together with
        // the tool.
        when(val result = limitationService.stateOf(tool)) {
            is LimitationState.ToolState -> onLimited(result)
            is LimitationState.Allowed -> { function.invoke() }
        }
    }
}
