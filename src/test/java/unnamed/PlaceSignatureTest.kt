/*
 * Lays out a view at 600 by 800 on a blank one-page PDF, sets the stamper as the tool, stores a
 * signature in the tool preferences and sends one tap at (300, 300). The page must then hold
 * exactly one stamp annotation, centred to within half a point on the page point under the tap.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import androidx.core.content.edit
import androidx.test.core.app.ApplicationProvider
import com.dalnezo.app.android.core.domain.models.SignatureFile
import com.soldebex.pdf.Annot
import com.soldebex.pdf.PDFDoc
import com.soldebex.pdf.PDFViewCtrl
import com.soldebex.pdf.tools.Tool
import com.soldebex.pdf.tools.ToolManager
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.common.PDRectangle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** Place a signature: with the signature tool on, a tap on the page stamps the stored signature there. */
@RunWith(RobolectricTestRunner::class)
class PlaceSignatureTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun tapStampsTheSignatureWhereTapped() {
        val pdf = File(context.cacheDir, "form.pdf")
        PDDocument().use { doc -> doc.addPage(PDPage(PDRectangle(580f, 780f))); doc.save(pdf) }
        val image = File(context.cacheDir, "signature.png")
        // The signature image is a solid blue 120 by 40 PNG, and its path is given again in the
        // SignatureFile.
        Bitmap.createBitmap(120, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
            .compress(Bitmap.CompressFormat.PNG, 100, image.outputStream())

        val view = PDFViewCtrl(context, null)
        view.setDoc(PDFDoc(pdf.path))
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 600, 800)
        val stamper = SignatureStamper(view)
        ToolManager(view).setTool(stamper)
        val signature = SignatureStamper.SignatureData(image, SignatureFile("sig-1", image.path, "#0000ff", SignatureFile.SignatureType.SIGNATURE))
        // The signature is stored as JSON from the stamper's own gson, under key_signature_data.
        // It is committed before the tap, so it is in place when the tap comes.
        Tool.getToolPreferences(context).edit(commit = true) { putString("key_signature_data", stamper.gson.toJson(signature)) }

        view.onSingleTapUp(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 300f, 300f, 0))

        val stamps = view.getAnnotationsOnPage(1)
        assertEquals(1, stamps.size)
        assertEquals(Annot.e_Stamp, stamps[0].type)
        // This is the tap point in page coordinates of page 1. The stamp's rect centre is compared
        // with it rather than with screen pixels.
        val tapped = view.convScreenPtToPagePt(300.0, 300.0, 1)
        val rect = stamps[0].rect
        assertEquals(tapped[0], (rect.x1 + rect.x2) / 2, 0.5)
        assertEquals(tapped[1], (rect.y1 + rect.y2) / 2, 0.5)
        assertTrue(rect.x2 - rect.x1 > 0)
    }
}
