/*
 * End-to-end Robolectric tests that drive the app from the home screen through the tool flow into
 * the editor, using a compose rule for the Compose screens. An account backend rule stands in for
 * the cloud. Helpers build PDFs with PDFBox and import them. Each started activity is taken from
 * the application's queue of started intents and built with Robolectric, so one screen hands over
 * to the next in order. until, touch and tap keep the main looper running between steps. After
 * Done, each test reloads the stored file with PDFBox and checks the pages, rotations, annotations
 * or form values it should hold. The upload tests also read the backend's storage, or stop the
 * backend to stay offline.
 */
package com.dalnezo.app.android.editor

import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.app.AlertDialog
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.DocumentsContract
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import androidx.core.view.children
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ApplicationProvider
import com.dalnezo.app.android.App
import com.dalnezo.app.android.R
import com.dalnezo.app.android.auth.AccountBackend
import com.dalnezo.app.android.core.domain.documents.DocumentsContentProvider
import com.dalnezo.app.android.editor.editor.EditorActivity
import com.dalnezo.app.android.editor.editor.organize_pages.OrganizePagesActivity
import com.dalnezo.app.android.editor.esign.create.CreateSignatureActivity
import com.dalnezo.app.android.editor.esign.overlay.SignaturesFragment
import com.dalnezo.app.android.features.tools_flow.ToolFlowActivity
import com.dalnezo.app.android.features.tools_flow.ToolFlowInput
import com.dalnezo.app.android.home.HomeActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.soldebex.filters.OutputStreamFilter
import com.soldebex.pdf.controls.PdfViewCtrlTabHostFragment2
import com.soldebex.pdf.tools.ToolManager
import com.soldebex.pdf.widget.toolbar.component.DefaultToolbars
import com.soldebex.sdf.SDFDoc
import java.io.ByteArrayOutputStream
import java.io.File
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.apache.pdfbox.Loader
import org.apache.pdfbox.cos.COSName
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.PDResources
import org.apache.pdfbox.pdmodel.common.PDRectangle
import org.apache.pdfbox.pdmodel.font.PDType1Font
import org.apache.pdfbox.pdmodel.font.Standard14Fonts
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationHighlight
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationInk
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationRubberStamp
import org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm
import org.apache.pdfbox.pdmodel.interactive.form.PDCheckBox
import org.apache.pdfbox.pdmodel.interactive.form.PDTextField
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import unnamed.AppComponent2
import unnamed.Document
import unnamed.DocumentOperation
import unnamed.SaveOptionsFragment
import unnamed.SignatureStamper
import unnamed.ToolCatalog

/**
 * From the home: documents imported and uploaded are shared and saved whole, and tapped in Files a PDF opens in the
 * editor, whose bottom bar starts its tools, another file in an installed viewer; the editor's tools chosen on the home
 * work on a PDF picked in the tool flow, and after them the viewer toolbar's close and Done write it back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp") // a phone's screen, where the editor shows two of the PDFs' short pages
class EditorFromHomeTest {
    /**
     * The rule launches nothing; activities are built with Robolectric, and the rule only finds
     * and acts on their Compose nodes.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    // the backend (a stored signature is traced there); it starts the app's providers
    @get:Rule
    val server = AccountBackend()

    /**
     * The Robolectric application, cast to the app's own class.
     */
    private val app = ApplicationProvider.getApplicationContext<App>()
    /**
     * Lazy, so the component is read only after the rules have started the app.
     */
    private val documents by lazy { (app.generatedComponent() as AppComponent2).documentsServiceProvider.get() }

    /** Imports a PDF of pages [widths] points wide as [name]; its file is where the document is kept. */
    private fun importPdf(name: String, vararg widths: Float, fill: PDDocument.() -> Unit = {}): File {
        // One page per width, each 350 points high. fill runs on the document before it is saved,
        // so callers can add text or form fields.
        val pdf = File(app.cacheDir, name).also { file -> PDDocument().use { doc -> widths.forEach { doc.addPage(PDPage(PDRectangle(it, 350f))) }; doc.fill(); doc.save(file) } }
        documents.execute(DocumentOperation.Import(pdf, name, Document.Location.LOCAL))
        // Waits up to ten seconds for the import to appear in the documents flow. localPath!!
        // requires the imported document to have a local file.
        return runBlocking { withTimeout(10_000) { documents.documents.first { all -> all.any { it.name == name } } } }
            .single { it.name == name }.localPath!!.toFile()
    }

    /**
     * Runs the main looper until condition holds. check throws IllegalStateException "timed out"
     * after 20 seconds of real time.
     */
    private fun until(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // idleFor moves the simulated clock, which the network calls time out by: the pause keeps it near the real one
            Thread.sleep(10)
            // Each round moves the looper's clock by 50 ms and sleeps 10 ms of real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    private fun waitForText(text: String) =
        compose.waitUntil(20_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** The next activity started (for a result or not) that [matches]; those started before it are passed over. */
    private fun started(matches: (Intent) -> Boolean): Intent {
        var intent: Intent? = null
        // Drains the application's started activities in order and stops at the first match. Those
        // before it are dropped; those after it stay queued for the next call.
        compose.waitUntil(20_000) { generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull(matches)?.also { intent = it } != null }
        return intent!!
    }

    /**
     * The activity is built from the very intent that was started, so it gets the extras the app
     * gave it.
     */
    private fun <A : Activity> run(type: Class<A>): A =
        Robolectric.buildActivity(type, started { it.component?.className == type.name }).setup().get()

    /** The editor that the tool flow started, once its viewer has the document. */
    private fun editor(): EditorActivity = run(EditorActivity::class.java).also { editor ->
        until { toolManager(editor)?.findTool(SignatureStamper.SIGNATURE_TOOL_MODE) != null }
    }

    /** Taps [tool] on the home's tools page and picks [document] in the tool flow: the editor opens on it. */
    private fun editorFromHome(tool: Int, document: String): EditorActivity {
        // The home must be created before its Compose nodes can be found.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        // the tools page's list, the first page of the home's pager
        compose.onAllNodes(hasScrollToNodeAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)).onFirst()
            .performScrollToNode(hasText(app.getString(tool)))
        compose.onNodeWithText(app.getString(tool)).performClick()
        // With the home gone, onNodeWithText finds only one node for the document's name; it fails
        // when more than one match.
        home.pause().stop().destroy() // its files page holds the document too
        // The first tool flow shows the file picker; picking and Continue start a second tool
        // flow, which starts the editor.
        run(ToolFlowActivity::class.java)
        waitForText(document)
        compose.onNodeWithText(document).performClick()
        compose.onNodeWithText(app.getString(R.string.files_selection_action_continue)).performClick()
        run(ToolFlowActivity::class.java)
        return editor()
    }

    /**
     * The viewer host fragment is found by its tag; it is null until it is attached.
     */
    private fun host(editor: EditorActivity) = editor.supportFragmentManager.findFragmentByTag("soldebex_viewer_fragment_tag") as PdfViewCtrlTabHostFragment2?

    private fun tab(editor: EditorActivity) = host(editor)?.currentPdfViewCtrlFragment

    private fun toolManager(editor: EditorActivity) = tab(editor)?.pdfViewCtrl?.toolManager as? ToolManager

    /** A tap on [view], which the user sees. */
    private fun tap(view: View) {
        // Checks the view is shown, so a tap on a hidden view fails the test instead of acting
        // unseen.
        assertTrue(view.isShown)
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A finger on the page at the points [pagePoints] (x, y in page [page]'s points) in turn: one point is a tap, more a drag. */
    private fun touch(editor: EditorActivity, page: Int, vararg pagePoints: Pair<Double, Double>) {
        val view = tab(editor)!!.pdfViewCtrl
        val start = SystemClock.uptimeMillis()
        // Page points become screen points. A single point is doubled, so a tap gives a down and
        // an up at the same spot.
        val points = pagePoints.map { (x, y) -> view.convPagePtToScreenPt(x, y, page) }.let { if (it.size == 1) it + it else it }
        // Every point must land inside the viewer, or the page isn't where the test expects it on
        // screen.
        assertTrue(points.all { (x, y) -> x in 0.0..view.width.toDouble() && y in 0.0..view.height.toDouble() })
        points.forEachIndexed { i, (x, y) ->
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; points.lastIndex -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            // Events are 20 ms apart, all in one gesture that starts at start.
            view.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 20L, action, x.toFloat(), y.toFloat(), 0))
        }
        // Half a second of looper time lets the tool finish handling the gesture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }

    /** The viewer toolbar's close (its navigation icon) goes back to view mode. */
    private fun closeTools(editor: EditorActivity) = tap(host(editor)!!.toolbar.children.single { it is ImageButton })

    /** Done in the editor's toolbar (enabled once the document changed) writes the document back and ends the editor. */
    private fun done(editor: EditorActivity) {
        // The Done button is found by its save label, and single fails if there is none or more
        // than one.
        val done = ArrayList<View>().also { editor.binding.mainToolbar.findViewsWithText(it, app.getString(R.string.editor_action_save), View.FIND_VIEWS_WITH_TEXT) }.single()
        assertTrue(done.isEnabled)
        tap(done)
        until { editor.isFinishing }
        // Done must finish the editor with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
    }

    @Test
    fun documentsImportedAndUploadedAreSharedAndSavedWholeAndOpenFromFilesInTheEditorWhoseBottomBarStartsTools() {
        // Two pages, 600 and 500 points wide and 700 high.
        val pdf = File(app.cacheDir, "report.pdf").also { file -> PDDocument().use { doc -> listOf(600f, 500f).forEach { doc.addPage(PDPage(PDRectangle(it, 700f))) }; doc.save(file) } }
        val docx = File(app.cacheDir, "notes.docx").apply { writeText("notes") }
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        compose.onNodeWithText(app.getString(R.string.tool_create_from_files)).performClick()
        home.pause().stop().destroy()
        val picking = run(ToolFlowActivity::class.java)
        var picker: Intent? = null
        // Waits until the tool flow starts the system picker for a result.
        until { shadowOf(picking).nextStartedActivityForResult?.intent?.also { picker = it } != null }
        // Two URIs in one ClipData, as a multi-select picker returns them.
        val picked = ClipData.newRawUri(null, Uri.fromFile(pdf)).apply { addItem(ClipData.Item(Uri.fromFile(docx))) }
        shadowOf(picking).receiveResult(picker, Activity.RESULT_OK, Intent().apply { clipData = picked })
        // Both go to the cloud: their files leave the documents folder, their copies stay in the cache.
        until { documents.documents.value.count { it.syncStatus == Document.SyncState.SYNCED && it.localPath == null } == 2 }
        // The two copies that stay in the cache's documents folder.
        assertEquals(2, File(app.cacheDir, "documents").list()!!.size)
        val report = documents.documents.value.single { it.name == "report.pdf" }
        // Starts a tool flow on the report document with the given tool, as the Files page would.
        fun flow(tool: ToolCatalog.Tool) = Robolectric.buildActivity(ToolFlowActivity::class.java,
            ToolFlowActivity.contract.createIntent(app, ToolFlowInput.ForDocuments(listOf(report.id), tool))).setup().get()

        val children = DocumentsContract.buildChildDocumentsUri(DocumentsContentProvider.AUTHORITY, "root")
        // The documents provider lists both documents under its root.
        assertEquals(2, app.contentResolver.query(children, null, null, null)!!.use { it.count })
        flow(ToolCatalog.Share)
        @Suppress("DEPRECATION")
        val shared = started { it.action == Intent.ACTION_CHOOSER }.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The shared stream holds the PDF byte for byte.
        assertArrayEquals(pdf.readBytes(), app.contentResolver.openInputStream(shared)!!.use { it.readBytes() })
        val saving = flow(ToolCatalog.SaveToDevice)
        var create: Intent? = null
        // Other intents started for a result are skipped; only the create-document one is taken.
        until { shadowOf(saving).nextStartedActivityForResult?.intent?.takeIf { it.action == Intent.ACTION_CREATE_DOCUMENT }?.also { create = it } != null }
        val saved = File(app.cacheDir, "saved.pdf")
        shadowOf(saving).receiveResult(create, Activity.RESULT_OK, Intent().setData(Uri.fromFile(saved)))
        // Waits for the full length to be written before comparing the bytes.
        until { saved.length() == pdf.length() }
        assertArrayEquals(pdf.readBytes(), saved.readBytes())

        // The system clears the app's cache: the documents are fetched from the cloud.
        File(app.cacheDir, "documents").deleteRecursively()
        // A new home, after the cache was cleared, has to show both documents again.
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        compose.onNodeWithText(app.getString(R.string.dashboard_toolbar_main_title_files)).performClick()
        waitForText("notes.docx")

        compose.onNodeWithText("report.pdf").performClick()
        run(ToolFlowActivity::class.java)
        val editor = editor()
        // The document fetched from the cloud opens with both its pages.
        assertEquals(2, tab(editor)!!.pdfViewCtrl.doc.pageCount)
        // the bottom bar's organise opens the organize pages screen, its sign the signature toolbar and tool
        tap(editor.requireViewById(R.id.organise))
        // The organise screen only has to start, and started removes its intent from the queue.
        started { it.component?.className == OrganizePagesActivity::class.java.name }
        tap(editor.requireViewById(R.id.sign))
        // The sign button makes the signature stamper the current tool.
        assertTrue(toolManager(editor)!!.tool is SignatureStamper)
        assertTrue(editor.requireViewById<View>(DefaultToolbars.ButtonId.SIGNATURE.value()).isShown)

        compose.onNodeWithText("notes.docx").performClick()
        run(ToolFlowActivity::class.java)
        val viewer = started { it.action == Intent.ACTION_VIEW }
        // The file that isn't a PDF is handed to a viewer by its MIME type.
        assertEquals("application/vnd.openxmlformats-officedocument.wordprocessingml.document", viewer.type)
        // The viewer gets the file's five bytes as they were imported.
        assertEquals("notes", app.contentResolver.openInputStream(viewer.data!!)!!.use { it.readBytes().decodeToString() })
    }

    @Test
    fun theHomesAnnotateToolDrawsInkOnOnePageAndHighlightsTextOnAnother() {
        // Only the second page (index 1) gets text, "Total due", drawn at 100, 200 in 24-point
        // Helvetica, for the highlight to cover.
        val file = importPdf("notes.pdf", 580f, 580f) {
            PDPageContentStream(this, getPage(1)).use {
                it.beginText(); it.setFont(PDType1Font(Standard14Fonts.FontName.HELVETICA), 24f); it.newLineAtOffset(100f, 200f); it.showText("Total due"); it.endText()
            }
        }
        val editor = editorFromHome(R.string.tool_edit_annotate, "notes.pdf")
        // first the bottom bar's organise: page 1 rotated and page 2 deleted, then the screen's close; edit goes back to the pen
        closeTools(editor)
        tap(editor.requireViewById(R.id.organise))
        val request = started { it.component?.className == OrganizePagesActivity::class.java.name }
        val pages = Robolectric.buildActivity(OrganizePagesActivity::class.java, request).setup().get()
        val thumbnails = pages.binding.recyclerViewThumbnails
        fun page(position: Int): View {
            // Each lookup runs the looper and lays the list out again, so the view holder for
            // position exists.
            shadowOf(Looper.getMainLooper()).idle(); thumbnails.measure(1080, 1600); thumbnails.layout(0, 0, 1080, 1600)
            return thumbnails.findViewHolderForAdapterPosition(position)!!.itemView.requireViewById(R.id.iv_thumbnail)
        }
        tap(page(0)); tap(pages.binding.bottomNavigation.requireViewById(R.id.action_rotate_right))
        // The organise steps follow the flow described above. The saved file below still has two
        // unrotated pages, which shows that the screen's close discards the rotation and deletion.
        tap(page(0)); tap(page(1)); tap(pages.binding.bottomNavigation.requireViewById(R.id.action_delete))
        tap(pages.binding.editToolbar.children.single { it is ImageButton })
        // The organise screen's result and code are handed to the editor as if it had returned.
        shadowOf(editor).receiveResult(request, shadowOf(pages).resultCode, shadowOf(pages).resultIntent)
        tap(editor.requireViewById(R.id.edit))

        // the markup toolbar's pen, a stroke on page 1; its text highlight, a drag over page 2's text
        tap(editor.requireViewById(DefaultToolbars.ButtonId.INK.value()))
        // Four points on page 1 make one ink stroke.
        touch(editor, 1, 100.0 to 250.0, 160.0 to 200.0, 220.0 to 230.0, 280.0 to 150.0)
        tap(editor.requireViewById(DefaultToolbars.ButtonId.TEXT_HIGHLIGHT.value()))
        // A drag from 90, 230 to 300, 190 over page 2's text, whose baseline is at 200.
        touch(editor, 2, 90.0 to 230.0, 300.0 to 190.0)
        closeTools(editor)
        done(editor)

        Loader.loadPDF(file).use { saved ->
            assertEquals(listOf(0, 0), saved.pages.map { it.rotation })
            assertTrue(saved.getPage(0).annotations.single() is PDAnnotationInk)
            assertTrue(saved.getPage(1).annotations.single() is PDAnnotationHighlight)
        }
    }

    @Test
    fun theHomesFillFormToolFillsATextFieldAndChecksABox() {
        val file = importPdf("form.pdf", 580f) {
            val page = getPage(0)
            val form = PDAcroForm(this).apply {
                // The form's default resources and appearance name Helvetica as Helv at 12 points
                // in black, which the viewer needs to draw field text.
                defaultResources = PDResources().apply { put(COSName.getPDFName("Helv"), PDType1Font(Standard14Fonts.FontName.HELVETICA)) }
                defaultAppearance = "/Helv 12 Tf 0 g"
            }
            documentCatalog.acroForm = form
            // A text field with its lower-left corner at 40, 250 and a size of 300 by 40, and a 30
            // by 30 box at 40, 100. Each has one widget put on the page and the field added to the
            // form.
            listOf(PDTextField(form).apply { partialName = "name" } to PDRectangle(40f, 250f, 300f, 40f),
                PDCheckBox(form).apply { partialName = "agree" } to PDRectangle(40f, 100f, 30f, 30f)).forEach { (field, rect) ->
                field.widgets.single().apply { rectangle = rect; this.page = page; page.annotations.add(this) }
                form.fields.add(field)
            }
        }
        val editor = editorFromHome(R.string.tool_fill_form, "form.pdf")

        // a tap on the text field asks for its text, a tap on the box checks it
        touch(editor, 1, 190.0 to 270.0)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        (shadowOf(dialog).view as EditText).setText("Jane Doe")
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE))
        // The centre of the box: 40 + 30 / 2 = 55 and 100 + 30 / 2 = 115.
        touch(editor, 1, 55.0 to 115.0)
        closeTools(editor)
        done(editor)

        Loader.loadPDF(file).use { saved ->
            assertEquals("Jane Doe", saved.documentCatalog.acroForm.getField("name").valueAsString)
            assertTrue((saved.documentCatalog.acroForm.getField("agree") as PDCheckBox).isChecked)
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theHomesSignToolPlacesASignatureDrawnUprightOnItsFirstCreateOnPageTwo() {
        val file = importPdf("contract.pdf", 580f, 580f)
        val editor = editorFromHome(R.string.tool_edit_sign, "contract.pdf")

        // the sign toolbar's signature button opens the sheet, whose create opens the create screen: its first
        // launch upright prompts to turn the device, and "Continue upright" lets a finger draw on the canvas
        tap(editor.requireViewById(DefaultToolbars.ButtonId.SIGNATURE.value()))
        // The signatures sheet is the fragment in the editor's fragment container.
        val sheet = (editor.supportFragmentManager.findFragmentById(R.id.fragment_container) as SignaturesFragment).binding
        tap(sheet.layoutSignature)
        val create = run(CreateSignatureActivity::class.java)
        // The prompt is there only on an upright first launch, so !! fails if it isn't shown.
        tap(create.binding.orientationPrompt!!.textViewContinueVertical)
        val canvas = create.binding.signatureCanvas
        // Window coordinates, because the events go to the decor view, which routes them to the
        // canvas.
        val at = IntArray(2).also { canvas.getLocationInWindow(it) }
        val start = SystemClock.uptimeMillis()
        // Down, move and up at a quarter, a half and three quarters of the canvas width, on its
        // middle row.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).forEachIndexed { i, action ->
            create.window.decorView.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 20L, action, at[0] + canvas.width * (i + 1) / 4f, at[1] + canvas.height / 2f, 0))
        }
        tap(create.binding.toolbar.requireViewById(R.id.action_create))
        until { create.isFinishing }
        // the signature, picked in the sheet, is placed with a tap
        val signature = sheet.imageViewSignature
        // Waits for the new signature's image to be shown and loaded in the sheet.
        until { signature.isShown && signature.drawable != null }
        tap(signature)
        // The sheet has to collapse before the page tap, so the tap reaches the page and not the
        // sheet.
        until { BottomSheetBehavior.from(editor.binding.signatureOverlay.root).state == BottomSheetBehavior.STATE_COLLAPSED }
        // A tap on page 2 places the signature there.
        touch(editor, 2, 300.0 to 175.0)
        closeTools(editor)
        done(editor)

        Loader.loadPDF(file).use { saved ->
            assertTrue(saved.getPage(0).annotations.isEmpty())
            assertTrue(saved.getPage(1).annotations.single() is PDAnnotationRubberStamp)
        }
    }

    @Test
    fun pagesRotatedDeletedAndMovedInTheEditorAreSavedInThatOrder() {
        // Page widths of 100 to 400 identify each page after it is reordered.
        val file = importPdf("four.pdf", 100f, 200f, 300f, 400f)
        val editor = editorFromHome(R.string.tool_organize_rotate_pages, "four.pdf")
        val request = started { it.component?.className == OrganizePagesActivity::class.java.name }
        val pages = Robolectric.buildActivity(OrganizePagesActivity::class.java, request).setup().get()
        val thumbnails = pages.binding.recyclerViewThumbnails
        // This local tap shadows the class helper: it clicks a thumbnail without checking that it
        // is shown.
        fun tap(position: Int) {
            shadowOf(Looper.getMainLooper()).idle()
            thumbnails.measure(1080, 1600); thumbnails.layout(0, 0, 1080, 1600)
            thumbnails.findViewHolderForAdapterPosition(position)!!.itemView.requireViewById<View>(R.id.iv_thumbnail).performClick()
        }
        fun action(id: Int) = pages.binding.bottomNavigation.requireViewById<View>(id).performClick()

        // The first page is rotated. The page of width 400 is deleted, leaving 100 (rotated), 200
        // and 300.
        tap(0); action(R.id.action_rotate_right)
        tap(0); tap(3); action(R.id.action_delete)
        // The listeners are called directly, standing in for a drag. Moving item 0 to 1 gives 200,
        // 100, 300, with the rotated page now second.
        pages.organizePagesAdapter.pageChangeListeners.forEach { it.onItemMoved(0, 1) }
        pages.binding.editToolbar.menu.performIdentifierAction(R.id.action_save, 0)
        (pages.supportFragmentManager.findFragmentByTag("save_options_fragment_tag") as SaveOptionsFragment).requireBinding().optionSaveCopy.performClick()
        // The organise screen's result goes back to the editor, whose Done writes it.
        shadowOf(editor).receiveResult(request, shadowOf(pages).resultCode, shadowOf(pages).resultIntent)
        done(editor)

        Loader.loadPDF(file).use { saved ->
            assertEquals(listOf(200, 100, 300), saved.pages.map { it.cropBox.width.toInt() })
            assertEquals(listOf(0, 90, 0), saved.pages.map { it.rotation })
        }
    }

    /** Imports a PDF of two short pages as [name] through the home's create from files (the picker gives it). */
    private fun importFromHome(name: String) {
        // Two pages, 580 by 350 points each.
        val pdf = File(app.cacheDir, name).also { file -> PDDocument().use { doc -> repeat(2) { doc.addPage(PDPage(PDRectangle(580f, 350f))) }; doc.save(file) } }
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        compose.onNodeWithText(app.getString(R.string.tool_create_from_files)).performClick()
        home.pause().stop().destroy()
        val picking = run(ToolFlowActivity::class.java)
        var picker: Intent? = null
        until { shadowOf(picking).nextStartedActivityForResult?.intent?.also { picker = it } != null }
        // The picker's answer holds the one PDF.
        shadowOf(picking).receiveResult(picker, Activity.RESULT_OK, Intent().apply { clipData = ClipData.newRawUri(null, Uri.fromFile(pdf)) })
    }

    /** Tapped in Files, [name] opens in the editor: a pen stroke on its page 2, the toolbar's close and Done save it. */
    private fun annotateFromFiles(name: String) {
        val editor = editorFromFiles(name)
        tap(editor.requireViewById(R.id.edit))
        tap(editor.requireViewById(DefaultToolbars.ButtonId.INK.value()))
        // Three points on page 2 make one pen stroke.
        touch(editor, 2, 100.0 to 250.0, 160.0 to 200.0, 220.0 to 230.0)
        closeTools(editor)
        done(editor)
    }

    /** The editor opened on [name] tapped in the home's Files. */
    private fun editorFromFiles(name: String): EditorActivity {
        // The home is built each time, so the Files page lists the current documents.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        compose.onNodeWithText(app.getString(R.string.dashboard_toolbar_main_title_files)).performClick()
        waitForText(name)
        compose.onNodeWithText(name).performClick()
        // With the home gone, the editor's tool flow is the next activity to build.
        home.pause().stop().destroy()
        run(ToolFlowActivity::class.java)
        return editor()
    }

    /** Whether the PDF [bytes] has an ink annotation on page 2. */
    private fun inkOnPage2(bytes: ByteArray) = Loader.loadPDF(bytes).use { pdf -> pdf.getPage(1).annotations.any { it is PDAnnotationInk } }

    @Test
    fun anUploadedPdfAnnotatedInTheEditorIsUploadedWithItsEditAndOpensWithItOnceTheCacheIsCleared() {
        importFromHome("uploaded.pdf")
        // Waits for the one document to be uploaded and its local file removed.
        until { documents.documents.value.singleOrNull()?.run { syncStatus == Document.SyncState.SYNCED && localPath == null } == true }
        annotateFromFiles("uploaded.pdf")

        // The worker uploads the new content: the backend holds it.
        val cloudFile = File(server.backend.storage, "files/${documents.documents.value.single().cloudId!!.value}.bin")
        // runCatching treats a missing file or one that can't be parsed yet as not uploaded, and
        // keeps waiting.
        until { runCatching { inkOnPage2(cloudFile.readBytes()) }.getOrDefault(false) }
        // The edit is synced back, leaving again no local file.
        until { documents.documents.value.single().run { syncStatus == Document.SyncState.SYNCED && localPath == null } }
        // The system clears the app's cache: the document opens from Files with the annotation.
        app.cacheDir.listFiles()!!.forEach { it.deleteRecursively() }
        // Saves the document open in the viewer to bytes, so the check covers what the editor
        // shows.
        val shown = ByteArrayOutputStream().also { tab(editorFromFiles("uploaded.pdf"))!!.pdfViewCtrl.doc.save(OutputStreamFilter(it), SDFDoc.SaveMode.LINEARIZED, null) }
        assertTrue(inkOnPage2(shown.toByteArray()))
    }

    @Test
    fun aPdfNotYetUploadedAnnotatedInTheEditorKeepsItsEdit() {
        // Offline: the worker can't upload the imported PDF.
        server.backend.stop()
        importFromHome("offline.pdf")
        annotateFromFiles("offline.pdf")

        val document = documents.documents.value.single()
        // A null cloud id means it was never uploaded.
        assertEquals(null, document.cloudId)
        // The edit is kept in the local file.
        assertTrue(inkOnPage2(document.localPath!!.toFile().readBytes()))
    }
}
