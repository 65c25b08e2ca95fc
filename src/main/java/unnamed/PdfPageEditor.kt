package unnamed

import com.soldebex.pdf.Convert
import com.soldebex.pdf.PDFDoc
import com.soldebex.pdf.PDFViewCtrl
import com.soldebex.pdf.Page
import com.soldebex.pdf.PageIterator
import com.soldebex.pdf.PageLabel
import com.soldebex.pdf.PageSet
import com.dalnezo.app.android.core.domain.models.DocumentPage
import java.io.File
import java.io.IOException
import java.io.InputStream

class PdfPageEditor(
    @JvmField val cacheFileManager: CacheFileManager
) : PageEditor {

    @JvmField
    var pdfViewCtrl: PDFViewCtrl? = null


        /**
         * The new blank page is appended after the last page, and an undo snapshot records the
         * change.
         */
        override fun insertBlankPage() {
            val pdfViewCtrl = pdfViewCtrl ?: throw Exception("Instance of pdfViewCtrl is not initialized")

            val page: Page = pdfViewCtrl.doc.pageCreate()
            pdfViewCtrl.doc.pagePushBack(page)
            this.pdfViewCtrl?.takeUndoSnapshot(EditPoint.ORGANIZE_PAGES.toJson())
    }

    @Throws(IOException::class)
    override suspend fun insertDocument(
        options: ToolOptions,
        stream: InputStream,
        password: String?
    ) {
        val pdfViewCtrl = pdfViewCtrl ?: throw Exception("Instance of pdfViewCtrl is not initialized")

        val pdf = convertToPdf(options, stream, password)
        // Pages go in after the last page: PDF page numbers are 1-based, so pageCount + 1 appends,
        // and source pages 1..pdf.pageCount copy the whole converted document.
        pdfViewCtrl.doc.insertPages(pdfViewCtrl.doc.pageCount + 1, pdf, 1, pdf.pageCount, PDFDoc.InsertBookmarkMode.NONE, null)

        this.pdfViewCtrl?.takeUndoSnapshot(EditPoint.ORGANIZE_PAGES.toJson())
    }

    override fun deletePages(documentPages: ArrayList<DocumentPage>) {
        val pdfViewCtrl = pdfViewCtrl ?: throw Exception("Instance of pdfViewCtrl is not initialized")

        // Remove from the highest index down so earlier removals don't shift the remaining ones
        documentPages.map {
            it.page
        }.sortedWith(compareByDescending { it.index }).forEach {
            val pageIterator = pdfViewCtrl.doc.getPageIterator(it.index);
            pdfViewCtrl.doc.pageRemove(pageIterator);
        }

        this.pdfViewCtrl?.takeUndoSnapshot(EditPoint.ORGANIZE_PAGES.toJson())
    }

    override fun movePage(from: Int, to: Int) {
        val pdfViewCtrl = pdfViewCtrl ?: throw Exception("Instance of pdfViewCtrl is not initialized")

        // PageSet and movePages use 1-based page numbers while from and to are 0-based.
        val srcPageSet = PageSet(from + 1)

        // movePages inserts before the destination page, so moving forward must target the page
        // after "to". Example: from 0 to 2 moves page 1 before page 4, leaving it third.
        val dstPageNumber = when {
            from < to -> to + 2
            else -> to + 1
        }

        pdfViewCtrl.doc.movePages(dstPageNumber, pdfViewCtrl.doc, srcPageSet, PDFDoc.InsertBookmarkMode.NONE, null)

        this.pdfViewCtrl?.takeUndoSnapshot(EditPoint.ORGANIZE_PAGES.toJson())
    }

    override fun rotateLeft(pages: ArrayList<DocumentPage>) {
        pages.map {
            it.page
        }.forEach { page: Page ->
            page.rotation = page.rotation.toPageRotation().nextLeft().const
        }

        pdfViewCtrl?.takeUndoSnapshot(EditPoint.ORGANIZE_PAGES.toJson())
    }

    override fun rotateRight(pages: ArrayList<DocumentPage>) {
        pages.map {
            it.page
        }.forEach { page: Page ->
            page.rotation = page.rotation.toPageRotation().nextRight().const
        }

        pdfViewCtrl?.takeUndoSnapshot(EditPoint.ORGANIZE_PAGES.toJson())
    }

    override fun getDocumentPages(): ArrayList<DocumentPage> {
        val pdfViewCtrl = pdfViewCtrl ?: throw Exception("Instance of pdfViewCtrl is not initialized")

        val documentPages: ArrayList<DocumentPage> = ArrayList()
        // Every page in the result carries the same document hash, which ties it to the document
        // it was read from.
        val pdfDocHash = pdfViewCtrl.doc.hashCode()

        val iteratorOfPage: PageIterator = pdfViewCtrl.doc.pageIterator
        while (!iteratorOfPage.hasNext().not()) {
            val page = iteratorOfPage.next()

            if (page != null) {
                val documentHash = pdfDocHash.toLong()
                // The page's object number serves as the page hash.
                val pageHash = page.sdfObj.objNum
                val pageRotation = page.rotation.toPageRotation()
                val pageLabel: PageLabel = document.getPageLabel(page.index)
                // Without a valid page label, the 1-based page index is used as the title.
                val pageLabelTitle: String = if (pageLabel.isValid) {
                    pageLabel.getLabelTitle(page.index)
                } else {
                    page.index.toString()
                }
                documentPages.add(DocumentPage(documentHash, pageHash, page, pageRotation, pageLabelTitle))
            }
        }

        return documentPages
    }

    override fun setPdfViewCtrl(pdfViewCtrl: PDFViewCtrl?) {
        this.pdfViewCtrl = pdfViewCtrl
        // A new viewer always starts on the first page.
        pdfViewCtrl?.currentPage = 1
    }

    override val document: PDFDoc get() {
        val pdfViewCtrl = pdfViewCtrl ?: throw Exception("Instance of pdfViewCtrl is not initialized")
        return pdfViewCtrl.doc
    }

    @Throws(IOException::class, PasswordException::class, UnsupportedFileException::class)
    suspend fun convertToPdf(options: ToolOptions, stream: InputStream, password: String?): PDFDoc {
        return when(options) {
            is ToolOptions.NoOptions -> {
                val document = PDFDoc(stream)

                // A null password is tried as an empty one; documents with no password still pass
                // the security handler check.
                if (!document.initStdSecurityHandler(password ?: "")) {
                    throw PasswordException("Provided password is not valid")
                }

                document
            }
            is ToolOptions.RotateOptions -> {
                val pdf = PDFDoc()
                // Convert.toPdf reads from a path, so the stream is copied to a cache file first
                // and deleted once conversion has finished.
                val file: File = cacheFileManager.createFile(options.fileName).apply {
                    stream.copyTo(this.outputStream())
                }
                Convert.toPdf(pdf, file.path)
                file.delete()

                pdf
            }
            else -> throw UnsupportedFileException("File type not supported")
        }
    }

    /**
     * Page rotation values 1, 2 and 3 map to 90, 180 and 270 degrees; any other value is treated
     * as no rotation.
     */
    fun Int.toPageRotation(): DocumentPage.PageRotation {
        return when(this) {
            1 -> DocumentPage.PageRotation.ROTATE_90
            2 -> DocumentPage.PageRotation.ROTATE_180
            3 -> DocumentPage.PageRotation.ROTATE_270
            else -> DocumentPage.PageRotation.ROTATE_0
        }
    }

    /**
     * Base type for edit failures, so callers can catch password and file type errors together.
     */
    open class PdfEditException(final override val message: String): Exception(message)

    class PasswordException(message: String): PdfEditException(message)

    class UnsupportedFileException(message: String): PdfEditException(message)

}
