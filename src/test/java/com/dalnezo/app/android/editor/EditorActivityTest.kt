package com.dalnezo.app.android.editor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.app.AlertDialog
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import com.dalnezo.app.android.App
import com.dalnezo.app.android.R
import com.dalnezo.app.android.editor.editor.EditorActivity
import com.dalnezo.app.android.features.tools_flow.ToolFlowContract
import com.dalnezo.app.android.features.tools_flow.ToolLaunch
import com.dalnezo.app.android.payment.paywall.PaywallActivity
import com.soldebex.pdf.PDFViewCtrl
import com.soldebex.pdf.controls.PdfViewCtrlTabHostFragment2
import com.soldebex.pdf.tools.ToolManager
import com.soldebex.pdf.widget.toolbar.component.DefaultToolbars
import org.apache.pdfbox.Loader
import org.apache.pdfbox.cos.COSName
import org.apache.pdfbox.pdmodel.PDResources
import org.apache.pdfbox.pdmodel.font.PDType1Font
import org.apache.pdfbox.pdmodel.font.Standard14Fonts
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationInk
import org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm
import org.apache.pdfbox.pdmodel.interactive.form.PDTextField
import org.robolectric.shadows.ShadowAlertDialog
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.common.PDRectangle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.EditorFlowContract
import unnamed.SignatureStamper
import unnamed.ToolCatalog
import java.io.File
import java.time.Duration
import java.time.LocalDate

/** Annotate and fill: past the free tasks the sign tool opens the paywall instead. The annotate tool's pen draws on the page and the fill tool's tap fills a form field, each kept in the written PDF. */
@RunWith(RobolectricTestRunner::class)
class EditorActivityTest {
    private val app = ApplicationProvider.getApplicationContext<App>()

    @Test
    fun withNoFreeTaskLeftTheSignToolOpensThePaywall() {
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        // today's one free task is used
        app.getSharedPreferences("limitations_daily", Context.MODE_PRIVATE).edit()
            .putLong("day", LocalDate.now().toEpochDay()).putInt("used", 1).commit()
        val pdf = File(app.cacheDir, "contract.pdf")
        PDDocument().use { doc -> doc.addPage(PDPage(PDRectangle(580f, 780f))); doc.save(pdf) }

        ActivityScenario.launch<EditorActivity>(signToolIntent(pdf)).use { scenario ->
            scenario.onActivity { activity ->
                val until = System.currentTimeMillis() + 10_000
                var started: Intent? = null
                while (started == null && System.currentTimeMillis() < until) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                    started = shadowOf(activity).nextStartedActivity
                }
                assertEquals(PaywallActivity::class.java.name, started!!.component!!.className)
                assertTrue(currentTool(activity) !is SignatureStamper)
            }
        }
    }

    @Test
    fun inkDrawnWithTheAnnotateToolIsInTheSavedPdf() {
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        val pdf = File(app.cacheDir, "notes.pdf")
        PDDocument().use { doc -> doc.addPage(PDPage(PDRectangle(580f, 780f))); doc.save(pdf) }

        ActivityScenario.launchActivityForResult<EditorActivity>(toolIntent(ToolCatalog.Edit.Annotate, pdf)).use { scenario ->
            scenario.onActivity { activity ->
                val until = System.currentTimeMillis() + 10_000
                val view = openedViewer(activity, until)
                // the markup toolbar's pen, then a stroke across the page
                activity.findViewById<View>(DefaultToolbars.ButtonId.INK.value())!!.performClick()
                listOf(MotionEvent.ACTION_DOWN to (200f to 300f), MotionEvent.ACTION_MOVE to (260f to 340f),
                    MotionEvent.ACTION_MOVE to (320f to 330f), MotionEvent.ACTION_UP to (380f to 380f))
                    .forEachIndexed { i, (action, pt) -> view.onTouchEvent(MotionEvent.obtain(0, i * 20L, action, pt.first, pt.second, 0)) }
                assertEquals(1, view.getAnnotationsOnPage(1).size)

                assertTrue(activity.binding.mainToolbar.menu.performIdentifierAction(R.id.action_done_editing, 0))
                while (!activity.isFinishing && System.currentTimeMillis() < until) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            }
            assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
        }
        Loader.loadPDF(pdf).use { saved ->
            val ink = saved.getPage(0).annotations.single() as PDAnnotationInk
            assertTrue(ink.inkList.single().size >= 4)
        }
    }

    @Test
    fun aFormFieldFilledWithTheFillToolIsInTheSavedPdf() {
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        val pdf = File(app.cacheDir, "form.pdf")
        PDDocument().use { doc ->
            val page = PDPage(PDRectangle(580f, 780f)).also(doc::addPage)
            val form = PDAcroForm(doc).apply {
                defaultResources = PDResources().apply { put(COSName.getPDFName("Helv"), PDType1Font(Standard14Fonts.FontName.HELVETICA)) }
                defaultAppearance = "/Helv 12 Tf 0 g"
            }
            doc.documentCatalog.acroForm = form
            val field = PDTextField(form).apply { partialName = "name" }
            field.widgets.single().apply { rectangle = PDRectangle(40f, 300f, 500f, 200f); this.page = page; page.annotations.add(this) }
            form.fields.add(field)
            doc.save(pdf)
        }

        ActivityScenario.launchActivityForResult<EditorActivity>(toolIntent(ToolCatalog.Fill.Form, pdf)).use { scenario ->
            scenario.onActivity { activity ->
                val until = System.currentTimeMillis() + 10_000
                val view = openedViewer(activity, until)
                // a tap on the field asks for its text
                val (x, y) = view.convPagePtToScreenPt(290.0, 400.0, 1)
                view.onSingleTapUp(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x.toFloat(), y.toFloat(), 0))
                val dialog = ShadowAlertDialog.getLatestAlertDialog()
                (shadowOf(dialog).view as EditText).setText("Jane Doe")
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
                shadowOf(Looper.getMainLooper()).idle()

                assertTrue(activity.binding.mainToolbar.menu.performIdentifierAction(R.id.action_done_editing, 0))
                while (!activity.isFinishing && System.currentTimeMillis() < until) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            }
            assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
        }
        Loader.loadPDF(pdf).use { saved ->
            assertEquals("Jane Doe", saved.documentCatalog.acroForm.getField("name").valueAsString)
        }
    }

    /** The editor's viewer once the presenter has taken it (its tools set up), laid out at 600 x 800. */
    private fun openedViewer(activity: EditorActivity, until: Long): PDFViewCtrl {
        while ((currentToolManager(activity)?.findTool(SignatureStamper.SIGNATURE_TOOL_MODE) == null) && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        return tab(activity)!!.pdfViewCtrl.apply {
            measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
            layout(0, 0, 600, 800)
        }
    }

    /** The editor as the tool flow starts it (its launcher's contract) with the sign tool on [pdf]. */
    private fun signToolIntent(pdf: File): Intent = toolIntent(ToolCatalog.Edit.Sign, pdf)

    private fun toolIntent(tool: ToolCatalog.Tool, pdf: File): Intent = EditorFlowContract(EditorActivity::class, ToolLaunch.Result::class)
        .createIntent(app, ToolFlowContract.ToolFlowLaunchInput.ForUri(tool, Uri.fromFile(pdf)))

    private fun tab(activity: EditorActivity) =
        (activity.supportFragmentManager.findFragmentByTag("soldebex_viewer_fragment_tag") as PdfViewCtrlTabHostFragment2?)?.currentPdfViewCtrlFragment

    private fun currentTool(activity: EditorActivity) = currentToolManager(activity)?.tool

    private fun currentToolManager(activity: EditorActivity) = tab(activity)?.pdfViewCtrl?.toolManager as? ToolManager
}
