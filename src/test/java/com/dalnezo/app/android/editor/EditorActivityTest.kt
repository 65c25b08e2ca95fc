/*
 * Robolectric tests of how the editor reacts when launched straight into a tool. Each test builds
 * the launch intent through the editor's flow contract and runs the activity with
 * ActivityScenario. It then advances the main looper in 50 ms steps, bounded by ten seconds of
 * wall time, until the outcome appears. One test spends the day's free task in the limitation
 * preferences and expects the sign tool to start the paywall rather than become the viewer's
 * current tool. The other hands the viewer a file that isn't a PDF and expects an alert dialog.
 */
package com.dalnezo.app.android.editor

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.WorkManagerTestInitHelper
import com.dalnezo.app.android.App
import com.dalnezo.app.android.editor.editor.EditorActivity
import com.dalnezo.app.android.features.tools_flow.ToolFlowContract
import com.dalnezo.app.android.features.tools_flow.ToolLaunch
import com.dalnezo.app.android.payment.paywall.PaywallActivity
import com.soldebex.pdf.controls.PdfViewCtrlTabHostFragment2
import com.soldebex.pdf.tools.ToolManager
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.common.PDRectangle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import unnamed.EditorFlowContract
import unnamed.SignatureStamper
import unnamed.ToolCatalog
import java.io.File
import java.time.Duration
import java.time.LocalDate

/** Past the free tasks the sign tool opens the paywall instead (the editor's tools from the home: EditorFromHomeTest). */
@RunWith(RobolectricTestRunner::class)
class EditorActivityTest {
    /**
     * The Robolectric application, cast to the app's own class.
     */
    private val app = ApplicationProvider.getApplicationContext<App>()

    @Test
    fun withNoFreeTaskLeftTheSignToolOpensThePaywall() {
        // The test WorkManager has to be in place before the editor starts, in case it or its
        // dependencies enqueue work.
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        // today's one free task is used
        app.getSharedPreferences("limitations_daily", Context.MODE_PRIVATE).edit()
            .putLong("day", LocalDate.now().toEpochDay()).putInt("used", 1).commit()
        // A one-page PDF, 580 by 780 points, written with PDFBox so the viewer has a real document
        // to open.
        val pdf = File(app.cacheDir, "contract.pdf")
        PDDocument().use { doc -> doc.addPage(PDPage(PDRectangle(580f, 780f))); doc.save(pdf) }

        ActivityScenario.launch<EditorActivity>(signToolIntent(pdf)).use { scenario ->
            scenario.onActivity { activity ->
                val until = System.currentTimeMillis() + 10_000
                var started: Intent? = null
                // Each round advances the looper's clock by 50 ms and takes the next started
                // activity, which removes it from the queue; the loop stops at the first one.
                while (started == null && System.currentTimeMillis() < until) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                    started = shadowOf(activity).nextStartedActivity
                }
                // started and its component must be non-null, so a timeout or an implicit intent
                // fails here.
                assertEquals(PaywallActivity::class.java.name, started!!.component!!.className)
                // currentTool is null when the viewer fragment or tool manager isn't there, and
                // null also passes this check.
                assertTrue(currentTool(activity) !is SignatureStamper)
            }
        }
    }

    @Test
    fun aFileTheViewerCannotOpenShowsAnError() {
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        val broken = File(app.cacheDir, "broken.pdf").apply { writeText("not a pdf") }

        ActivityScenario.launch<EditorActivity>(toolIntent(ToolCatalog.Open.View, broken)).use {
            val until = System.currentTimeMillis() + 10_000
            // Polls for the newest alert dialog until one exists or ten seconds pass.
            while (ShadowAlertDialog.getLatestAlertDialog() == null && System.currentTimeMillis() < until) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            }
            assertTrue(ShadowAlertDialog.getLatestAlertDialog()!!.isShowing)
        }
    }

    /** The editor as the tool flow starts it (its launcher's contract) with the sign tool on [pdf]. */
    private fun signToolIntent(pdf: File): Intent = toolIntent(ToolCatalog.Edit.Sign, pdf)

    /**
     * The intent is the one the editor's launcher contract makes for a tool on a file URI, so the
     * editor sees the same extras as in the app.
     */
    private fun toolIntent(tool: ToolCatalog.Tool, pdf: File): Intent = EditorFlowContract(EditorActivity::class, ToolLaunch.Result::class)
        .createIntent(app, ToolFlowContract.ToolFlowLaunchInput.ForUri(tool, Uri.fromFile(pdf)))

    /**
     * The viewer host fragment is found by its tag; the cast to a nullable type yields null while
     * it isn't attached yet.
     */
    private fun tab(activity: EditorActivity) =
        (activity.supportFragmentManager.findFragmentByTag("soldebex_viewer_fragment_tag") as PdfViewCtrlTabHostFragment2?)?.currentPdfViewCtrlFragment

    private fun currentTool(activity: EditorActivity) = currentToolManager(activity)?.tool

    /**
     * as? yields null when the view control has no tool manager of that type.
     */
    private fun currentToolManager(activity: EditorActivity) = tab(activity)?.pdfViewCtrl?.toolManager as? ToolManager
}
