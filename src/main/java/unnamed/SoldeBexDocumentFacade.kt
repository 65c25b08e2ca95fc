package unnamed

import com.soldebex.pdf.PDFDoc

/**
 * The document open in the editor, one per app: the editor's screens (the editor and organize
 * pages) work on this same document.
 */
class SoldeBexDocumentFacade {
    private var current: PDFDoc? = null

    /** Makes [document] the one the editor's screens work on. */
    fun openDocument(document: PDFDoc) {
        current = document
    }

    fun getDocument(): PDFDoc = current ?: throw IllegalStateException("No document is open in the editor")
}
