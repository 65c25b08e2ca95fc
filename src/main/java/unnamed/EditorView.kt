/*
 * Lists what the editor presenter may ask of its screen, which must also be the PDF tab host's
 * listener. DocumentInfo pairs a name with an optional id. A null id marks a document that is not
 * one of the app's, such as a file opened from a URI, and ToolsInput carries that id to the tools
 * sheet as a Parcelable.
 */
package unnamed

import com.soldebex.pdf.controls.PdfViewCtrlTabHostFragment2
import java.io.File

/**
 * The editor's screen as its presenter ([EditorPresenterImpl]) drives it: the viewer's host
 * listener, the modes it shows (view, read, annotate, sign) and the document it opens.
 */
interface EditorView : PdfViewCtrlTabHostFragment2.TabHostListener {
    /**
     * Listeners such as the bottom bar reach the presenter through this rather than holding it
     * themselves.
     */
    fun getEditorPresenter(): EditorPresenterImpl

    fun openDocument(file: File, title: String)

    fun showDocumentName(document: DocumentInfo)

    fun showMainView()

    fun onViewMode()

    fun onReadMode()

    fun showAnnotationToolbar()

    fun showSignatureToolbar()

    fun showSignatureSheet()

    fun saveSignature(signatureData: SignatureStamper.SignatureData)

    fun replaceSignature(signatureData: SignatureStamper.SignatureData)

    fun onColorSelected(color: Int)

    fun toggleMainToolbar()

    fun openOrganizePages()

    fun refreshViewer()

    fun showDocumentTools(document: DocumentInfo)

    fun showSaveOptions()

    /**
     * Gets the access result that caused the paywall, so the screen knows which restriction
     * applied.
     */
    fun showPaywall(tool: ToolCatalog.Tool, result: ToolAccess)

    fun showError(error: EditorError)

    /**
     * Receives the raw failure message of a URI load, which may be null.
     */
    fun showLoadError(reason: String?)

    fun showOpenError()
}

/** The document the editor has open: its name, and its id when it is one of the app's documents. */
data class DocumentInfo(val name: String?, val documentId: Document.Id?) {
    /** The document tools sheet's input: the document whose tools it offers. */
    @kotlinx.parcelize.Parcelize
    data class ToolsInput(val documentId: Document.Id?) : android.os.Parcelable
}
