/*
 * Opens the editor straight into the sign tool on a one-page PDF and exercises the signatures
 * bottom sheet. Before the editor starts, one signature has already been drawn and stored through
 * the account backend rule's repository. Both tests share the setup helper and the polling helper.
 * The repository and the image loading run on real background threads, so each wait both drains
 * the main looper and sleeps. The first test follows the sheet from the toolbar button to the
 * create screen; the second deletes the stored signature with a real touch and then checks the
 * repository.
 */
package com.dalnezo.app.android.editor

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.core.view.isVisible
import androidx.test.core.app.ActivityScenario
import com.dalnezo.app.android.R
import com.dalnezo.app.android.auth.AccountBackend
import com.dalnezo.app.android.core.domain.models.SignatureCreate
import com.dalnezo.app.android.core.domain.models.SignatureFile
import com.dalnezo.app.android.editor.editor.EditorActivity
import com.dalnezo.app.android.editor.esign.create.CreateSignatureActivity
import com.dalnezo.app.android.editor.esign.overlay.SignaturesFragment
import com.dalnezo.app.android.features.tools_flow.ToolFlowContract
import com.dalnezo.app.android.features.tools_flow.ToolLaunch
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.soldebex.pdf.controls.PdfViewCtrlTabHostFragment2
import com.soldebex.pdf.tools.ToolManager
import com.soldebex.pdf.widget.toolbar.component.DefaultToolbars
import kotlinx.coroutines.runBlocking
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.common.PDRectangle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import unnamed.EditorFlowContract
import unnamed.SignatureStamper
import unnamed.ToolCatalog
import java.io.File
import java.time.Duration

/** The sign tool's signature sheet shows the stored signature and opens the create screen, and its delete removes a stored signature (a picked signature placed: EditorFromHomeTest). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SignatureSheetTest {
    /**
     * Supplies the application and the dependency component whose repository the tests fill and
     * read.
     */
    @get:Rule val server = AccountBackend()

    @Test
    fun theSheetShowsTheStoredSignatureAndOpensCreate() {
        val intent = signToolWithAStoredSignature(File(server.app.cacheDir, "contract.pdf"))

        ActivityScenario.launch<EditorActivity>(intent).use { scenario ->
            scenario.onActivity { activity ->
                val host = activity.supportFragmentManager.findFragmentByTag("soldebex_viewer_fragment_tag") as PdfViewCtrlTabHostFragment2?
                runUntil { (host?.currentPdfViewCtrlFragment?.pdfViewCtrl?.toolManager as? ToolManager)?.tool is SignatureStamper }
                // The sheet fragment is already attached in fragment_container when the editor
                // starts, which the second test also relies on; the toolbar button only expands
                // its bottom sheet.
                val sheet = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as SignaturesFragment

                // the sign toolbar's signature button opens the sheet, which shows the stored signature
                host!!.requireView().findViewById<View>(DefaultToolbars.ButtonId.SIGNATURE.value())!!.performClick()
                runUntil { BottomSheetBehavior.from(activity.binding.signatureOverlay.root).state == BottomSheetBehavior.STATE_EXPANDED }
                // The stored signature's image is decoded in the background, so visibility alone
                // is not enough: the drawable must be set too.
                runUntil { sheet.binding.imageViewSignature.isVisible && sheet.binding.imageViewSignature.drawable != null }
                // Only a SIGNATURE was stored, so the initials slot still shows its create entry.
                assertTrue(sheet.binding.textViewCreateInitials.isVisible)

                // create opens the create signature screen
                sheet.binding.layoutSignature.performClick()
                // Robolectric records the started intent instead of launching it, so the check
                // reads the target class from that intent.
                assertEquals(CreateSignatureActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
            }
        }
    }

    @Test
    fun theSheetsDeleteRemovesTheStoredSignature() {
        val intent = signToolWithAStoredSignature(File(server.app.cacheDir, "contract.pdf"))

        ActivityScenario.launch<EditorActivity>(intent).use { scenario ->
            scenario.onActivity { activity ->
                val sheet = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as SignaturesFragment
                // Waits until the stored signature has loaded and the delete button is shown.
                runUntil { sheet.binding.imageViewDeleteSignature.isVisible }
                // a tap on the delete button (online, so it is enabled)
                val delete = sheet.binding.imageViewDeleteSignature
                // A down and an up event with the same down time, 10 ms apart at (1, 1), go
                // through the view's touch handling as a real tap would, rather than calling its
                // click listener directly.
                val t = SystemClock.uptimeMillis()
                delete.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
                delete.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 1f, 1f, 0))
                // With the signature gone, the sheet falls back to its create entry and hides the
                // image.
                runUntil { sheet.binding.textViewCreateSignature.isVisible && !sheet.binding.imageViewSignature.isVisible }
            }
        }
        // Checked after the scenario has closed, against the repository's first emission of local
        // signatures.
        assertTrue(server.component.repoProvider.get().observeLocalSignatures().blockingFirst().isEmpty())
    }

    /** A signature drawn and stored (traced on the backend), and the editor's intent as the tool flow starts its sign tool on a one-page [pdf]. */
    private fun signToolWithAStoredSignature(pdf: File): Intent {
        // A 20 by 10 bitmap with one blue row at y 5 from x 2 to 17, giving a 16-pixel stroke for
        // the tracer.
        val drawn = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).apply { for (x in 2..17) setPixel(x, 5, Color.BLUE) }
        // runBlocking makes sure the signature is stored before the editor starts.
        runBlocking { server.component.repoProvider.get().createSignature(SignatureCreate(drawn, SignatureFile.SignatureType.SIGNATURE, "#0000ff")) }
        PDDocument().use { doc -> doc.addPage(PDPage(PDRectangle(580f, 780f))); doc.save(pdf) }
        // Builds the intent the tool flow would send: the editor contract with the Sign tool and
        // the PDF's file uri.
        return EditorFlowContract(EditorActivity::class, ToolLaunch.Result::class)
            .createIntent(server.app, ToolFlowContract.ToolFlowLaunchInput.ForUri(ToolCatalog.Edit.Sign, Uri.fromFile(pdf)))
    }

    /** Runs the main looper until [done]; the background work (the database, the image) comes in real time. */
    private fun runUntil(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        // Each round advances the main looper by 20 ms and also sleeps 20 ms of real time, so
        // background threads can post their results; the deadline is 10 seconds of wall time.
        while (!done() && System.currentTimeMillis() < until) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); Thread.sleep(20) }
        // Evaluates the condition once more, so a timeout fails the test here.
        assertTrue(done())
    }
}
