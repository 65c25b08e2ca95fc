/*
 * Exercises the scanner screens under Robolectric against a ScanPageStore that the tests fill with
 * plain colored bitmaps. Before each test the imaging SDK is initialized and the camera permission
 * granted. Each test then builds one activity, acts on its views and polls with waitFor, which
 * idles the main looper until the expected page count, result or finish shows up. Assertions read
 * back the store, the saved PDF's raw bytes, started intents and activity results, so they check
 * what the screens keep on disk and report, not only what they display.
 */
package com.dalnezo.app.android.scanner

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.dalnezo.app.android.core.GalleRoInitialization
import com.dalnezo.app.android.scanner.scan.ScanActivity
import com.dalnezo.app.android.scanner.scan_crop.ScanCropActivity
import com.dalnezo.app.android.scanner.scan_filter.ScanFilterActivity
import com.dalnezo.app.android.scanner.scan_preview.ScanPreviewActivity
import com.dalnezo.app.android.scanner.scan_reorder.ScanReorderActivity
import io.gallero.sdk.ui.EditPolygonImageView
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.ScanPageStore
import unnamed.ScanPresenterImpl
import unnamed.ScanPreviewPresenterImpl
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ScanFlowTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Pages added through this store are seen by the activities and the other way round, as the
     * assertions on store.pages() rely on.
     */
    private val store = ScanPageStore(app)

    @Before
    fun startSdk() {
        GalleRoInitialization().create(app)
        // Granted up front so any screen checking the camera permission finds it held.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA)
    }

    /**
     * A solid-color page, 40 by 60 by default; the portrait shape lets a rotation show up as the
     * width becoming 60.
     */
    private fun page(color: Int, width: Int = 40, height: Int = 60) =
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }

    private fun waitFor(condition: () -> Boolean) {
        // Ten-second limit; the check fails the test with "timed out" instead of hanging.
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun theShutterAddsAPageToTheScan() {
        val activity = Robolectric.buildActivity(ScanActivity::class.java).setup().get()
        // Gives the camera view an explicit 300 by 400 size before the shutter is pressed.
        activity.binding.cameraView.layout(0, 0, 300, 400)

        activity.binding.shutterBtn.performClick()
        // The capture finishes asynchronously, so the test polls the presenter's page list rather
        // than asserting right after the click.
        waitFor { (activity.presenter as ScanPresenterImpl).pages.size == 1 }

        assertEquals(1, store.pages().size)
        // The counter shows the page count as text, here "1" after one shot.
        assertEquals("1", activity.binding.scanSize.text.toString())
        // Opening the result hands the pages on to the preview.
        activity.binding.result.performClick()
        // nextStartedActivity pops the intent the click started, which has to target the preview.
        assertEquals(ScanPreviewActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun thePreviewRotatesDeletesAndSavesThePagesAsOnePdf() {
        store.add(page(Color.RED))
        store.add(page(Color.BLUE))
        // The preview loads the two pages the store already holds.
        val activity = Robolectric.buildActivity(ScanPreviewActivity::class.java).setup().get()
        waitFor { activity.pageAdapter.itemCount == 2 }

        activity.findViewById<android.view.View>(com.dalnezo.app.android.R.id.action_rotate)!!.performClick()
        // A quarter turn makes the 40 by 60 page 60 by 40, so a width of 60 marks the first page
        // as rotated.
        waitFor { store.bitmap(store.pages()[0].token).width == 60 }
        activity.findViewById<android.view.View>(com.dalnezo.app.android.R.id.action_delete)!!.performClick()
        // Delete removes one page, leaving one of the two.
        waitFor { activity.pageAdapter.itemCount == 1 }
        activity.findViewById<android.widget.EditText>(com.dalnezo.app.android.R.id.et_file_name)!!.setText("Receipts")
        activity.findViewById<android.view.View>(com.dalnezo.app.android.R.id.btn_save)!!.performClick()
        // The save finishes the activity, which is the sign that the file is written.
        waitFor { activity.isFinishing }

        val pdf = (activity.presenter as ScanPreviewPresenterImpl).savedFile!!
        // The file name is the text field's value plus .pdf, under filesDir/documents.
        assertEquals(File(File(app.filesDir, "documents"), "Receipts.pdf"), pdf)
        // ISO-8859-1 maps every byte to one char, so the PDF's ASCII markers can be searched as
        // text.
        val text = String(pdf.readBytes(), Charsets.ISO_8859_1)
        // The header, a page tree /Count of 1 after the delete, and the end marker together show
        // one complete one-page PDF.
        assertTrue(text.startsWith("%PDF-1.4") && text.contains("/Count 1") && text.trimEnd().endsWith("%%EOF"))
        // Saving empties the store.
        assertTrue(store.pages().isEmpty())
    }

    @Test
    @Config(qualifiers = "ar")
    fun aScanSavedWhereDigitsAreArabicKeepsTheCrossReferencesInAscii() {
        store.add(page(Color.RED))
        val activity = Robolectric.buildActivity(ScanPreviewActivity::class.java).setup().get()
        waitFor { activity.pageAdapter.itemCount == 1 }
        activity.findViewById<android.view.View>(com.dalnezo.app.android.R.id.btn_save)!!.performClick()
        waitFor { activity.isFinishing }

        val text = String((activity.presenter as ScanPreviewPresenterImpl).savedFile!!.readBytes(), Charsets.ISO_8859_1)
        // The cross-reference entry has to be written with ASCII digits even though the locale
        // formats digits differently.
        assertTrue(text.contains("0000000009 00000 n \n"))
    }

    @Test
    fun discardingThePreviewDropsThePagesAfterConfirmation() {
        store.add(page(Color.RED))
        val activity = Robolectric.buildActivity(ScanPreviewActivity::class.java).setup().get()
        waitFor { activity.pageAdapter.itemCount == 1 }

        // Back opens a confirmation dialog instead of leaving; its positive button confirms the
        // discard.
        activity.onBackPressed()
        val dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { activity.isFinishing }

        assertTrue(store.pages().isEmpty())
    }

    @Test
    fun picturesPickedFromTheGalleryBecomePagesOfTheScan() {
        val picture = File(app.cacheDir, "picked.jpg")
        picture.outputStream().use { page(Color.GREEN).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // With source set to gallery, the add action opens a document picker, as the next
        // assertion checks.
        val intent = Intent(app, ScanPreviewActivity::class.java).putExtra("source", "gallery")
        val activity = Robolectric.buildActivity(ScanPreviewActivity::class.java, intent).setup().get()

        activity.findViewById<android.view.View>(com.dalnezo.app.android.R.id.action_add)!!.performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
        // The picker's answer is delivered by hand, carrying the file URI of the JPEG written
        // above, which the preview turns into a page.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(android.net.Uri.fromFile(picture)))
        waitFor { activity.pageAdapter.itemCount == 1 }

        assertEquals(1, store.pages().size)
    }

    @Test
    fun reorderingStoresThePagesInTheNewOrder() {
        // Tokens identify the pages, so the order can be compared after saving.
        val first = store.add(page(Color.RED)).token
        val second = store.add(page(Color.BLUE)).token
        val controller = Robolectric.buildActivity(ScanReorderActivity::class.java).setup()
        val activity = controller.get()
        waitFor { activity.previewsAdapter.itemCount == 2 }

        // Moves the first page to index 1; with two pages this swaps them, and the wait confirms
        // the adapter's list now starts with the second.
        activity.previewsAdapter.move(0, 1)
        waitFor { activity.previewsAdapter.currentList.first().token == second }
        activity.binding.btnSave.performClick()
        waitFor { activity.isFinishing }

        assertEquals(listOf(second, first), store.pages().map { it.token })
        // The screen reports RESULT_OK to its caller.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun cropAndFilterLeaveThePageAsItWasWhileTheSdkIsUnlicensed() {
        val token = store.add(page(Color.RED)).token
        // The page file's bytes before either screen runs, compared at the end.
        val before = store.file(token).readBytes()
        for (screen in listOf(ScanCropActivity::class.java, ScanFilterActivity::class.java)) {
            // Both screens find the page by its token in the page_token_extra extra.
            val intent = Intent(app, screen).putExtra("page_token_extra", token)
            val activity = Robolectric.buildActivity(screen, intent).setup().get()
            activity.findViewById<android.view.View>(com.dalnezo.app.android.R.id.btn_apply)!!.performClick()
            // Apply finishes the screen at once, with no waiting, and answers RESULT_OK.
            assertTrue(activity.isFinishing)
            assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        }
        // Identical bytes after both screens show that neither one rewrote the page.
        assertArrayEquals(before, store.file(token).readBytes())
    }

    @Test
    fun theCropEditorKeepsEveryEdgeHandleFromTheBackGesture() {
        val token = store.add(page(Color.RED)).token
        val intent = Intent(app, ScanCropActivity::class.java).putExtra("page_token_extra", token)
        val activity = Robolectric.buildActivity(ScanCropActivity::class.java, intent).setup().get()
        val editor = activity.findViewById<EditPolygonImageView>(com.dalnezo.app.android.R.id.crop_polygon)!!
        // A second pass measures the image at the laid-out size, so the handles sit on its borders.
        editor.requestLayout()
        shadowOf(Looper.getMainLooper()).idle()
        // The default polygon puts handles on every border of the image, including the left and
        // right edges where the back gesture acts.
        editor.setPolygon(EditPolygonImageView.getDefaultPolygon())
        shadowOf(Looper.getMainLooper()).idle()
        // Four corner handles and four edge handles, the left and right edges' included.
        assertEquals(8, editor.systemGestureExclusionRects.size)
    }
}
