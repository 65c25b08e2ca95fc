/*
 * Drives the PDF editor screen through EditorView. It loads a document from a content URI or from
 * the documents service, hooks the viewer's tool manager into the document facade once the viewer
 * opens, starts tools after a limit check, and saves when editing finishes. Loading sets
 * workingFile and either sourceUri or appDocument, and finishEditing picks its save path by which
 * of them is set. The expected order is a load, then onViewerOpened, then tool calls, then
 * finishEditing; startTool and onSignatureChanged use tools.annotHolder, which only onViewerOpened
 * assigns. All work runs in the injected scope, with file I/O on Dispatchers.IO.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.net.Uri
import com.dalnezo.app.android.R
import com.dalnezo.app.android.core.domain.models.SignatureFile
import com.dalnezo.app.android.features.tools_flow.ToolFlowContract
import com.soldebex.filters.OutputStreamFilter
import com.soldebex.pdf.PDFViewCtrl
import com.soldebex.pdf.tools.ToolManager
import com.soldebex.sdf.SDFDoc
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream
import java.io.File

/**
 * The editor's presenter: opens the document the tool flow hands in (a file's URI or one of the
 * app's documents), runs the editor's tools on it within the user's limits, and writes it back when
 * editing is finished.
 */
class EditorPresenterImpl(
    private val context: Context,
    val scope: CoroutineScope,
    private val documentsService: DocumentsService,
    val tools: SoldeBexDocumentFacade,
    private val limitationsService: ToolSelector,
    val notificationPublisher: ToolNotificationPublisher,
) : Presenter<EditorView>() {

    /**
     * Holds the tool most recently started. finishEditing reports its completion, so it is still
     * View when no tool was opened.
     */
    var currentTool: ToolCatalog.Tool = ToolCatalog.Open.View

    /** The copy of the document the viewer shows, and where finishing writes a URI's document back. */
    private var workingFile: File? = null
    /**
     * Only loadUri sets this. finishEditing writes the bytes back to it only when no app document
     * is loaded.
     */
    private var sourceUri: Uri? = null
    /**
     * Kept from onViewerOpened for undo snapshots, so takeSnapshot does nothing before then.
     */
    private var pdfViewCtrl: PDFViewCtrl? = null

    /** The app's document that the editor shows: finishing replaces its content through the documents service. */
    private var appDocument: Document? = null
    /**
     * OVERWRITE is set once here and used for every finish of an app document.
     */
    private val documentSaver = DocumentContentReplacer(documentsService).apply { mode = SaveMode.OVERWRITE }

    /** Opens a copy of the file at [uri]; finishing writes the edited document back to [uri]. */
    fun loadUri(uri: Uri) {
        scope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    // The cache copy is named after the URI's last segment, or document.pdf when
                    // there is none. substringAfterLast('/') drops any slash in the decoded
                    // segment, so raw/Report.pdf becomes editor/Report.pdf, and a later load of
                    // the same name overwrites it.
                    val file = File(context.cacheDir, "editor/${uri.lastPathSegment?.substringAfterLast('/') ?: "document.pdf"}")
                    file.parentFile?.mkdirs()
                    // openInputStream may return null; !! turns that into an exception, which
                    // runCatching routes to showLoadError.
                    context.contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
                    file
                }
            }.onSuccess { file ->
                sourceUri = uri
                // Both fields are set only after the copy succeeds, so a failed load keeps the
                // previous values.
                workingFile = file
                // The viewer's title is the cache file's name, not the URI.
                view?.openDocument(file, file.name)
            }.onFailure { view?.showLoadError(it.message) }
        }
    }

    /** Opens one of the app's documents from its local file (fetched first for an uploaded one); finishing saves the document's new content. */
    fun loadDocument(documentId: Document.Id) {
        scope.launch {
            // Asks for the LOCAL location. Any exception becomes null and ends in the same generic
            // error as a missing file.
            val document = runCatching { documentsService.loadDocument(documentId.value, DocumentLoadingMode(Document.Location.LOCAL)) }.getOrNull()
            val file = document?.localPath?.toFile()
            // Three cases share one error: no document, no local path, or a path whose file is
            // gone. Only the title is shown, with a null message.
            if (document == null || file == null || !file.exists()) {
                view?.showError(EditorError(R.string.viewer_text_title_alert_error, null))
                return@launch
            }
            // finishEditing checks appDocument before sourceUri, so once this is set the document
            // saves through the service even if a URI was loaded before.
            workingFile = file
            appDocument = document
            view?.showDocumentName(DocumentInfo(document.name, document.id))
            view?.openDocument(file, document.name)
        }
    }

    /** The viewer shows the document: the editor's screens (organize pages) work on its document from now on. */
    fun onViewerOpened(pdfViewCtrl: PDFViewCtrl) {
        this.pdfViewCtrl = pdfViewCtrl
        // The facade gets the viewer's doc, and finishEditing later saves whatever
        // tools.getDocument returns.
        tools.openDocument(pdfViewCtrl.doc)
        // The cast throws if the viewer's tool manager is not a ToolManager.
        val toolManager = pdfViewCtrl.toolManager as ToolManager
        tools.annotHolder = toolManager
        // The stamper is set and then cleared, so no tool is active afterwards. startTool later
        // relies on findTool returning it by SignatureStamper.SIGNATURE_TOOL_MODE.
        toolManager.setTool(SignatureStamper(pdfViewCtrl))
        toolManager.setTool(null)
    }

    /** Records an undo point of [point]'s kind before the edit. */
    fun takeSnapshot(point: EditPoint) {
        // Does nothing before onViewerOpened, because pdfViewCtrl is still null.
        pdfViewCtrl?.takeUndoSnapshot(point.toJson())
    }

    /** The user annotates: the annotation toolbar shows, within the annotate tool's limits. */
    fun onAnnotate() {
        scope.launch {
            checkLimitAndRun(ToolCatalog.Edit.Annotate) {
                view?.showAnnotationToolbar()
                // The start event goes out only when switching to annotate from another tool, so
                // repeated taps while annotating send it once.
                if (currentTool != ToolCatalog.Edit.Annotate) notificationPublisher.sendStarted(ToolCatalog.Edit.Annotate)
                currentTool = ToolCatalog.Edit.Annotate
            }
        }
    }

    /** Starts the sign tool: the signature toolbar shows and a tap on a page places the stored signature. */
    suspend fun startTool() {
        checkLimitAndRun(ToolCatalog.Edit.Sign) {
            // Needs onViewerOpened to have run so that annotHolder is set and the stamper can be
            // found by its mode.
            tools.annotHolder.setTool(tools.annotHolder.findTool(SignatureStamper.SIGNATURE_TOOL_MODE))
            view?.showSignatureToolbar()
            notificationPublisher.sendStarted(ToolCatalog.Edit.Sign)
            currentTool = ToolCatalog.Edit.Sign
        }
    }

    /** Opens an organize tool (rotate, delete, reorder pages) on the document. */
    fun openTool(tool: ToolCatalog.Tool) {
        scope.launch {
            checkLimitAndRun(tool) {
                // Every organize tool opens the same organize pages screen; the tool passed in
                // only decides the limit check, the start event and currentTool.
                view?.openOrganizePages()
                notificationPublisher.sendStarted(tool)
                currentTool = tool
            }
        }
    }

    /** The selected signature gets [signatureFile]'s settings (its colour): it is placed again where it was. */
    fun onSignatureChanged(signatureFile: SignatureFile) {
        // Returns early when no annotation is selected or the selected one holds no signature.
        val annot = tools.annotHolder.annot ?: return
        val data = SignatureAnnotUtils.findSignature(annot) ?: return
        // The signature keeps its image file and gets the new SignatureFile settings; the view
        // does the replacing.
        view?.replaceSignature(SignatureStamper.SignatureData(data.imageFile, signatureFile))
    }

    /** Writes the edited document back to where it came from and ends the editor. */
    fun finishEditing() {
        scope.launch {
            // With no document loaded there is nothing to save, and the editor stays open.
            val file = workingFile ?: return@launch
            runCatching {
                appDocument?.let { document ->
                    var result: SaveResult? = null
                    // The callback sets result, and a Failed result is rethrown so it lands in
                    // onFailure. If the callback has not run by the time replaceContent returns,
                    // result is still null and the save counts as a success.
                    documentSaver.replaceContent(document, tools.getDocument()) { result = it }
                    (result as? SaveResult.Failed)?.let { throw it.exception }
                    // Returning here keeps an app document off the file and URI path below.
                    return@runCatching
                }
                withContext(Dispatchers.IO) {
                    // The whole document is saved linearized into memory first, so the same bytes
                    // go to both the cache file and the URI.
                    val bytes = ByteArrayOutputStream().also { tools.getDocument().save(OutputStreamFilter(it), SDFDoc.SaveMode.LINEARIZED, null) }.toByteArray()
                    file.writeBytes(bytes)
                    // Mode wt truncates the target first, so a shorter document leaves none of the
                    // old bytes at its end.
                    sourceUri?.let { uri -> context.contentResolver.openOutputStream(uri, "wt")!!.use { it.write(bytes) } }
                }
            }.onSuccess {
                // The completion event names the tool last started, or View when none was.
                notificationPublisher.sendCompleted(currentTool)
                (view as? Activity)?.run {
                    // The result is set and the screen closed only when the view is an Activity.
                    setResult(Activity.RESULT_OK, ToolFlowContract.ToolFlowOutput.Close.getIntent())
                    finish()
                }
            }.onFailure { view?.showError(EditorError(R.string.viewer_text_title_alert_error, it.message)) }
        }
    }

    /** Runs [function] when the user may use [tool]; else the paywall shows. */
    private suspend fun checkLimitAndRun(tool: ToolCatalog.Tool, function: suspend () -> Unit) {
        val access = limitationsService.checkAccess(tool)
        // The paywall shows for pro-only tools and for limited tools with no uses left. Limited
        // with remaining 0 is blocked, remaining 1 runs, and any other access runs function.
        if (access is ToolAccess.Restricted.ProOnly || (access is ToolAccess.Restricted.Limited && access.remaining == 0)) {
            view?.showPaywall(tool, access)
            return
        }
        function()
    }
}
