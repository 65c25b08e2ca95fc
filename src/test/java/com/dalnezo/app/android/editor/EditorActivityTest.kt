package com.dalnezo.app.android.editor

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import com.dalnezo.app.android.App
import com.dalnezo.app.android.R
import com.dalnezo.app.android.core.domain.models.SignatureFile
import com.dalnezo.app.android.editor.editor.EditorActivity
import com.dalnezo.app.android.features.tools_flow.ToolFlowContract
import com.soldebex.pdf.PDFViewCtrl
import com.soldebex.pdf.controls.PdfViewCtrlTabHostFragment2
import org.apache.pdfbox.Loader
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.common.PDRectangle
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationRubberStamp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.SignatureStamper
import unnamed.ToolCatalog
import java.io.File
import java.time.Duration

/** Annotate and fill: the tool flow's sign tool opens a PDF in the editor, a tap signs it, and done writes the signed PDF back. */
@RunWith(RobolectricTestRunner::class)
class EditorActivityTest {
    private val app = ApplicationProvider.getApplicationContext<App>()

    @Test
    fun signsAPdfAndSavesItBack() {
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        val pdf = File(app.cacheDir, "contract.pdf")
        PDDocument().use { doc -> doc.addPage(PDPage(PDRectangle(580f, 780f))); doc.save(pdf) }
        val image = File(app.cacheDir, "signature.png")
        Bitmap.createBitmap(120, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
            .compress(Bitmap.CompressFormat.PNG, 100, image.outputStream())
        val signature = SignatureStamper.SignatureData(image, SignatureFile("sig-1", image.path, "#0000ff", SignatureFile.SignatureType.SIGNATURE))

        val input = ToolFlowContract.ToolFlowLaunchInput.ForUri(ToolCatalog.Edit.Sign, Uri.fromFile(pdf))
        val intent = Intent(app, EditorActivity::class.java).putExtra("nav_args", input)
        ActivityScenario.launchActivityForResult<EditorActivity>(intent).use { scenario ->
            lateinit var view: PDFViewCtrl
            scenario.onActivity { activity ->
                val until = System.currentTimeMillis() + 10_000
                fun tab() = (activity.supportFragmentManager.findFragmentByTag("soldebex_viewer_fragment_tag") as PdfViewCtrlTabHostFragment2?)
                    ?.currentPdfViewCtrlFragment
                while ((tab()?.pdfViewCtrl?.toolManager as? com.soldebex.pdf.tools.ToolManager)?.tool !is SignatureStamper && System.currentTimeMillis() < until) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                }
                view = tab()!!.pdfViewCtrl
                view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
                view.layout(0, 0, 600, 800)

                // the signature picked in the signature sheet goes to the signature tool
                activity.saveSignature(signature)
                view.onSingleTapUp(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 300f, 300f, 0))
                assertEquals(1, view.getAnnotationsOnPage(1).size)

                assertTrue(activity.binding.mainToolbar.menu.performIdentifierAction(R.id.action_done_editing, 0))
                while (!activity.isFinishing && System.currentTimeMillis() < until) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            }
            assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
        }
        Loader.loadPDF(pdf).use { saved ->
            val annotations = saved.getPage(0).annotations
            assertEquals(1, annotations.size)
            assertTrue(annotations[0] is PDAnnotationRubberStamp)
        }
    }
}
