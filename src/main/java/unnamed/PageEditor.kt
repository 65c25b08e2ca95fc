/*
 * PagesEditor calls these with ArrayList copies of its page lists and runs the edits under its
 * lock. Only insertDocument suspends, and the presenter calls it from its coroutine.
 */
package unnamed

import com.dalnezo.app.android.core.domain.models.DocumentPage
import com.soldebex.pdf.PDFDoc
import com.soldebex.pdf.PDFViewCtrl
import java.io.InputStream

/**
 * Edits the pages of the document open in a PDF view: add, insert, delete, move and rotate.
 */
interface PageEditor {
    val document: PDFDoc

    fun setPdfViewCtrl(pdfViewCtrl: PDFViewCtrl?)

    fun getDocumentPages(): ArrayList<DocumentPage>

    fun insertBlankPage()

    /**
     * The presenter passes ToolOptions.NoOptions and the password, which may be null.
     */
    suspend fun insertDocument(options: ToolOptions, stream: InputStream, password: String?)

    fun deletePages(documentPages: ArrayList<DocumentPage>)

    fun movePage(from: Int, to: Int)

    fun rotateLeft(pages: ArrayList<DocumentPage>)

    fun rotateRight(pages: ArrayList<DocumentPage>)
}
