/*
 * Drives the organize pages screen against a real three-page PDF that the editor has open, then
 * checks the document itself. The activity edits the same PDFDoc object that was handed to the
 * tools provider, so each step is verified by reading page rotation and page widths back from that
 * object. Pages are told apart only by their widths. The last assertions run after the activity
 * has returned its result, so they show that the edits stay on the document after saving.
 */
package com.dalnezo.app.android.editor

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.dalnezo.app.android.App
import com.dalnezo.app.android.R
import com.dalnezo.app.android.editor.editor.organize_pages.OrganizePagesActivity
import com.soldebex.pdf.PDFDoc
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.common.PDRectangle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AppComponent2
import unnamed.SaveOptionsFragment
import java.io.File
import java.time.Duration

/** Organize pages: the screen rotates, deletes and moves the pages of the editor's document, undoes, and saves. */
@RunWith(RobolectricTestRunner::class)
class OrganizePagesActivityTest {
    private val app = ApplicationProvider.getApplicationContext<App>()

    @Test
    fun rotatesDeletesMovesUndoesAndSavesPages() {
        val file = File(app.cacheDir, "three.pdf")
        // Builds three pages, each 500 high and 200, 300 and 400 wide, so every page can be
        // recognized by its width alone.
        PDDocument().use { doc ->
            listOf(200f, 300f, 400f).forEach { doc.addPage(PDPage(PDRectangle(it, 500f))) }
            doc.save(file)
        }
        // the document the editor has open
        val document = PDFDoc(file.path)
        (app.generatedComponent() as AppComponent2).toolsProvider.get().openDocument(document)
        // Lists page widths in document order. Pages are numbered from 1, and each rectangle
        // starts at the origin, so the crop box's x2 is the width; the starting document gives
        // [200, 300, 400].
        fun widths() = (1..document.pageCount).map { document.getPage(it).cropBox.x2.toInt() }

        // Passes Reorganize under the nav_args key as the mode the screen opens in.
        val intent = Intent(app, OrganizePagesActivity::class.java).putExtra("nav_args", OrganizePagesActivity.PageAction.Reorganize)
        ActivityScenario.launchActivityForResult<OrganizePagesActivity>(intent).use { scenario ->
            scenario.onActivity { activity ->
                val thumbnails = activity.binding.recyclerViewThumbnails
                // Each tap first drains the main looper and lays the list out at 1080 by 1600, so
                // pending adapter updates are bound and view holders exist. A negative position
                // only runs this layout pass.
                fun tap(position: Int) {
                    shadowOf(Looper.getMainLooper()).idle()
                    thumbnails.measure(1080, 1600); thumbnails.layout(0, 0, 1080, 1600)
                    if (position < 0) return
                    thumbnails.findViewHolderForAdapterPosition(position)!!.itemView.requireViewById<View>(R.id.iv_thumbnail).performClick()
                }
                fun action(id: Int) = activity.binding.bottomNavigation.requireViewById<View>(id).performClick()
                fun menu(id: Int) = activity.binding.editToolbar.menu.performIdentifierAction(id, 0)

                // the pages' thumbnails are drawn
                tap(-1)
                val thumbnail = thumbnails.findViewHolderForAdapterPosition(2)!!.itemView.requireViewById<ImageView>(R.id.iv_thumbnail)
                val until = System.currentTimeMillis() + 10_000
                // Polls in 50 ms steps of looper time for at most 10 seconds of wall time, because
                // the third page's thumbnail bitmap arrives after the layout.
                while (thumbnail.drawable == null && System.currentTimeMillis() < until) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                assertTrue(thumbnail.drawable is BitmapDrawable)

                tap(0)
                action(R.id.action_rotate_right)
                assertEquals(1, document.getPage(1).rotation)

                // Tapping the first page a second time clears its selection, so only the third
                // page is selected and the delete removes the 400-wide page.
                tap(0); tap(2)
                action(R.id.action_delete)
                assertEquals(listOf(200, 300), widths())

                // a page dragged from the first place to the second
                activity.organizePagesAdapter.pageChangeListeners.forEach { it.onItemMoved(0, 1) }
                assertEquals(listOf(300, 200), widths())
                // The adapter follows the document and shows two thumbnails after the delete.
                assertEquals(2, thumbnails.adapter!!.itemCount)

                menu(R.id.action_undo)
                // Undo reverts only the last change, the move; the delete and the rotation stay.
                assertEquals(listOf(200, 300), widths())

                menu(R.id.action_save)
                // Save opens the save options fragment under its tag, and its copy option
                // completes the save.
                val options = activity.supportFragmentManager.findFragmentByTag("save_options_fragment_tag") as SaveOptionsFragment
                // Saving a copy finishes the activity, which makes the scenario's result available
                // below.
                options.requireBinding().optionSaveCopy.performClick()
            }
            assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
            // Read after the activity has finished: the saved document keeps the order restored by
            // undo and the first page's rotation.
            assertEquals(listOf(200, 300), widths())
            assertEquals(1, document.getPage(1).rotation)
        }
    }
}
