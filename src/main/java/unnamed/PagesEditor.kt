/*
 * Holds a PDFViewCtrl for the document and the SDK page editor bound to it. Every edit goes
 * through change, which runs it while holding the shared LOCK and then pushes the fresh page list
 * to the listener. Undo, redo and discardChanges take the same lock but tell no listener, so
 * callers refresh on their own.
 */
package unnamed

import android.content.Context
import com.dalnezo.app.android.core.domain.models.DocumentPage
import com.soldebex.pdf.PDFDoc
import com.soldebex.pdf.PDFViewCtrl

/**
 * Organizes the pages of [document] (rotate, delete, move, insert) through the SDK's page editor,
 * with undo and redo; [listener] hears the pages after each change.
 */
class PagesEditor(context: Context, document: PDFDoc) {
    /**
     * The view control holds the document, and canUndo and canRedo are read from its history.
     */
    private val pdfViewCtrl = PDFViewCtrl(context, null).apply { setDoc(document) }

    @JvmField
    val pageEditor = PdfPageEditor(CacheFileManager(context)).apply { setPdfViewCtrl(this@PagesEditor.pdfViewCtrl) }

    @JvmField
    var listener: PagesListener? = null

    /** The pages, whether undo or redo are possible; the pages are unchanged while undo is not. */
    data class PagesDocument(val pages: List<DocumentPage>, val canUndo: Boolean, val canRedo: Boolean)

    fun getPages(): List<DocumentPage> = pageEditor.getDocumentPages()

    fun currentDocument() = PagesDocument(getPages(), pdfViewCtrl.canUndo(), pdfViewCtrl.canRedo())

    fun rotatePagesLeft(pages: List<DocumentPage>) = change { pageEditor.rotateLeft(ArrayList(pages)) }

    fun rotatePagesRight(pages: List<DocumentPage>) = change { pageEditor.rotateRight(ArrayList(pages)) }

    fun deletePages(pages: List<DocumentPage>) = change { pageEditor.deletePages(ArrayList(pages)) }

    fun movePage(from: Int, to: Int) = change { pageEditor.movePage(from, to) }

    fun undo() {
        synchronized(LOCK) { pdfViewCtrl.undo() }
    }

    fun redo() {
        synchronized(LOCK) { pdfViewCtrl.redo() }
    }

    /** Takes back every change made here. */
    fun discardChanges() {
        // Undoes one step at a time until the history is empty, all under a single hold of LOCK.
        synchronized(LOCK) { while (pdfViewCtrl.canUndo()) pdfViewCtrl.undo() }
    }

    fun notifyChanged() {
        listener?.onPagesChanged(getPages())
    }

    private fun change(edit: () -> Unit) {
        // The lock is released before notifyChanged, so the listener reads the pages without
        // holding it.
        synchronized(LOCK) { edit() }
        notifyChanged()
    }

    companion object {
        /** Held while pages change, and while a page is drawn. */
        @JvmField
        val LOCK = Any()
    }
}
