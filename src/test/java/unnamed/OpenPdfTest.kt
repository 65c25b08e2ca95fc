/*
 * Makes a two-page PDF of 580 by 780 points with a black square on page one, then opens it in the
 * view. The view is laid out at 600 by 800 pixels and the main looper is drained. The test draws
 * the view into a bitmap, samples two pixels, then moves to the next page.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.soldebex.pdf.PDFViewCtrl
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.common.PDRectangle
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Open and read a PDF: the view opens a file, shows its first page as drawn, and pages on. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OpenPdfTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun showsThePagesOfAnOpenedPdf() {
        val file = File(context.cacheDir, "read.pdf")
        PDDocument().use { doc ->
            repeat(2) { doc.addPage(PDPage(PDRectangle(580f, 780f))) }
            // a black square on the left half of the first page's top
            PDPageContentStream(doc, doc.getPage(0)).use { it.addRect(0f, 480f, 290f, 300f); it.fill() }
            doc.save(file)
        }
        val view = PDFViewCtrl(context, null)
        view.openPDFUri(Uri.fromFile(file), null)
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 600, 800)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, view.pageCount)

        val shot = Bitmap.createBitmap(600, 800, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(shot))
        // PDF y runs up from the bottom, so the square spans x 0 to 290 and the top 300 of 780
        // points. Pixel (150, 150) lands inside it, and (450, 150) lands to its right, on white.
        assertEquals(Color.BLACK, shot.getPixel(150, 150))
        assertEquals(Color.WHITE, shot.getPixel(450, 150))

        view.gotoNextPage()
        // One step from the first page gives 2, so the view counts pages from 1.
        assertEquals(2, view.currentPage)
    }
}
