package unnamed

import android.content.Context
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.dalnezo.app.android.core.domain.models.DocumentPage
import com.soldebex.pdf.PDFDoc
import com.soldebex.pdf.PDFViewCtrl
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.common.PDRectangle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** Organize pages: the page editor on a PDF open in the view (pages told apart by their widths). */
@RunWith(RobolectricTestRunner::class)
class OrganizePagesTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    private fun widths(pages: List<DocumentPage>) = pages.map { it.page.cropBox.x2.toInt() }

    @Test
    fun rotatesMovesDeletesAndUndoesPages() {
        val file = File(context.cacheDir, "three.pdf")
        PDDocument().use { doc ->
            listOf(200f, 300f, 400f).forEach { doc.addPage(PDPage(PDRectangle(it, 500f))) }
            doc.save(file)
        }
        val view = PDFViewCtrl(context, null)
        view.setDoc(PDFDoc(file.path))
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 600, 800)
        val editor = PdfPageEditor(CacheFileManager(context))
        editor.setPdfViewCtrl(view)

        editor.rotateRight(arrayListOf(editor.getDocumentPages()[0]))
        editor.rotateLeft(arrayListOf(editor.getDocumentPages()[1]))
        assertEquals(listOf(DocumentPage.PageRotation.ROTATE_90, DocumentPage.PageRotation.ROTATE_270, DocumentPage.PageRotation.ROTATE_0),
            editor.getDocumentPages().map { it.orientation })

        editor.movePage(0, 2)
        assertEquals(listOf(300, 400, 200), widths(editor.getDocumentPages()))
        editor.movePage(2, 0)
        assertEquals(listOf(200, 300, 400), widths(editor.getDocumentPages()))

        editor.deletePages(arrayListOf(editor.getDocumentPages()[0], editor.getDocumentPages()[2]))
        assertEquals(listOf(300), widths(editor.getDocumentPages()))
        assertEquals(1, view.pageCount)

        view.undo()
        assertEquals(listOf(200, 300, 400), widths(editor.getDocumentPages()))
        view.redo()
        assertEquals(listOf(300), widths(editor.getDocumentPages()))
    }
}
