package com.dalnezo.app.android.editor

import android.app.Activity
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.provider.DocumentsContract
import android.view.MotionEvent
import android.view.View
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
import backend.Backend
import com.dalnezo.app.android.App
import com.dalnezo.app.android.AppHost
import com.dalnezo.app.android.R
import com.dalnezo.app.android.core.domain.documents.DocumentsContentProvider
import com.dalnezo.app.android.core.domain.models.SignatureFile
import com.dalnezo.app.android.editor.editor.EditorActivity
import com.dalnezo.app.android.editor.editor.organize_pages.OrganizePagesActivity
import com.dalnezo.app.android.features.tools_flow.ToolFlowActivity
import com.dalnezo.app.android.features.tools_flow.ToolFlowInput
import com.dalnezo.app.android.home.HomeActivity
import com.soldebex.pdf.controls.PdfViewCtrlTabHostFragment2
import com.soldebex.pdf.tools.ToolManager
import java.io.File
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.apache.pdfbox.Loader
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.common.PDRectangle
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationRubberStamp
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AppComponent2
import unnamed.Document
import unnamed.DocumentOperation
import unnamed.SaveOptionsFragment
import unnamed.SignatureStamper
import unnamed.ToolCatalog

/** From the home: documents imported and uploaded are shared and saved whole, and tapped in Files a PDF opens in the editor, another file in an installed viewer; the editor's tools work on a PDF picked in the tool flow. */
@RunWith(RobolectricTestRunner::class)
class EditorFromHomeTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<App>()
    private val documents by lazy { (app.generatedComponent() as AppComponent2).documentsServiceProvider.get() }

    private val backend = Backend(File("target/backend-editor"))

    @Before
    fun start() {
        backend.start()
        app.getSharedPreferences(AppComponent2.SETTINGS, Context.MODE_PRIVATE).edit()
            .putString(AppComponent2.KEY_API_BASE_URL, backend.url + "/").commit()
        AppHost.startProviders()
    }

    @After
    fun stop() = backend.stop()

    /** Imports a PDF of pages [widths] points wide as [name]; its file is where the document is kept. */
    private fun importPdf(name: String, vararg widths: Float): File {
        val pdf = File(app.cacheDir, name).also { file -> PDDocument().use { doc -> widths.forEach { doc.addPage(PDPage(PDRectangle(it, 700f))) }; doc.save(file) } }
        documents.execute(DocumentOperation.Import(pdf, name, Document.Location.LOCAL))
        return runBlocking { withTimeout(10_000) { documents.documents.first { all -> all.any { it.name == name } } } }
            .single { it.name == name }.localPath!!.toFile()
    }

    private fun until(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // idleFor moves the simulated clock, which the network calls time out by: the pause keeps it near the real one
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    private fun waitForText(text: String) =
        compose.waitUntil(20_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** The next activity started (for a result or not) that [matches]; those started before it are passed over. */
    private fun started(matches: (Intent) -> Boolean): Intent {
        var intent: Intent? = null
        compose.waitUntil(20_000) { generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull(matches)?.also { intent = it } != null }
        return intent!!
    }

    private fun <A : Activity> run(type: Class<A>): A =
        Robolectric.buildActivity(type, started { it.component?.className == type.name }).setup().get()

    /** The editor that the tool flow started, once its viewer has the document. */
    private fun editor(): EditorActivity = run(EditorActivity::class.java).also { editor ->
        until { toolManager(editor)?.findTool(SignatureStamper.SIGNATURE_TOOL_MODE) != null }
    }

    /** Taps [tool] on the home's tools page and picks [document] in the tool flow: the editor opens on it. */
    private fun editorFromHome(tool: Int, document: String): EditorActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        // the tools page's list, the first page of the home's pager
        compose.onAllNodes(hasScrollToNodeAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)).onFirst()
            .performScrollToNode(hasText(app.getString(tool)))
        compose.onNodeWithText(app.getString(tool)).performClick()
        home.pause().stop().destroy() // its files page holds the document too
        run(ToolFlowActivity::class.java)
        waitForText(document)
        compose.onNodeWithText(document).performClick()
        compose.onNodeWithText(app.getString(R.string.files_selection_action_continue)).performClick()
        run(ToolFlowActivity::class.java)
        return editor()
    }

    private fun tab(editor: EditorActivity) =
        (editor.supportFragmentManager.findFragmentByTag("soldebex_viewer_fragment_tag") as PdfViewCtrlTabHostFragment2?)?.currentPdfViewCtrlFragment

    private fun toolManager(editor: EditorActivity) = tab(editor)?.pdfViewCtrl?.toolManager as? ToolManager

    /** Done in the editor's toolbar (enabled once the document changed) writes the document back and ends the editor. */
    private fun done(editor: EditorActivity) {
        assertTrue(editor.binding.mainToolbar.menu.performIdentifierAction(R.id.action_done_editing, 0))
        until { editor.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
    }

    @Test
    fun documentsImportedFromTheHomeAndUploadedOpenFromFilesAndAreSharedAndSavedWhole() {
        val pdf = File(app.cacheDir, "report.pdf").also { file -> PDDocument().use { doc -> listOf(600f, 500f).forEach { doc.addPage(PDPage(PDRectangle(it, 700f))) }; doc.save(file) } }
        val docx = File(app.cacheDir, "notes.docx").apply { writeText("notes") }
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        compose.onNodeWithText(app.getString(R.string.tool_create_from_files)).performClick()
        home.pause().stop().destroy()
        val picking = run(ToolFlowActivity::class.java)
        var picker: Intent? = null
        until { shadowOf(picking).nextStartedActivityForResult?.intent?.also { picker = it } != null }
        val picked = ClipData.newRawUri(null, Uri.fromFile(pdf)).apply { addItem(ClipData.Item(Uri.fromFile(docx))) }
        shadowOf(picking).receiveResult(picker, Activity.RESULT_OK, Intent().apply { clipData = picked })
        // Both go to the cloud: their files leave the documents folder, their copies stay in the cache.
        until { documents.documents.value.count { it.syncStatus == Document.SyncState.SYNCED && it.localPath == null } == 2 }
        assertEquals(2, File(app.cacheDir, "documents").list()!!.size)
        val report = documents.documents.value.single { it.name == "report.pdf" }
        fun flow(tool: ToolCatalog.Tool) = Robolectric.buildActivity(ToolFlowActivity::class.java,
            ToolFlowActivity.contract.createIntent(app, ToolFlowInput.ForDocuments(listOf(report.id), tool))).setup().get()

        val children = DocumentsContract.buildChildDocumentsUri(DocumentsContentProvider.AUTHORITY, "root")
        assertEquals(2, app.contentResolver.query(children, null, null, null)!!.use { it.count })
        flow(ToolCatalog.Share)
        @Suppress("DEPRECATION")
        val shared = started { it.action == Intent.ACTION_CHOOSER }.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertArrayEquals(pdf.readBytes(), app.contentResolver.openInputStream(shared)!!.use { it.readBytes() })
        val saving = flow(ToolCatalog.SaveToDevice)
        var create: Intent? = null
        until { shadowOf(saving).nextStartedActivityForResult?.intent?.takeIf { it.action == Intent.ACTION_CREATE_DOCUMENT }?.also { create = it } != null }
        val saved = File(app.cacheDir, "saved.pdf")
        shadowOf(saving).receiveResult(create, Activity.RESULT_OK, Intent().setData(Uri.fromFile(saved)))
        until { saved.length() == pdf.length() }
        assertArrayEquals(pdf.readBytes(), saved.readBytes())

        // The system clears the app's cache: the documents are fetched from the cloud.
        File(app.cacheDir, "documents").deleteRecursively()
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        compose.onNodeWithText(app.getString(R.string.dashboard_toolbar_main_title_files)).performClick()
        waitForText("notes.docx")

        compose.onNodeWithText("report.pdf").performClick()
        run(ToolFlowActivity::class.java)
        assertEquals(2, tab(editor())!!.pdfViewCtrl.doc.pageCount)

        compose.onNodeWithText("notes.docx").performClick()
        run(ToolFlowActivity::class.java)
        val viewer = started { it.action == Intent.ACTION_VIEW }
        assertEquals("application/vnd.openxmlformats-officedocument.wordprocessingml.document", viewer.type)
        assertEquals("notes", app.contentResolver.openInputStream(viewer.data!!)!!.use { it.readBytes().decodeToString() })
    }

    @Test
    fun theHomesSignToolSignsAPdfPickedInTheFlowAndWritesItBack() {
        val file = importPdf("contract.pdf", 580f)
        val image = File(app.cacheDir, "signature.png")
        Bitmap.createBitmap(120, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
            .compress(Bitmap.CompressFormat.PNG, 100, image.outputStream())
        val editor = editorFromHome(R.string.tool_edit_sign, "contract.pdf")
        until { toolManager(editor)!!.tool is SignatureStamper }

        val view = tab(editor)!!.pdfViewCtrl
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 600, 800)
        editor.saveSignature(SignatureStamper.SignatureData(image, SignatureFile("sig-1", image.path, "#0000ff", SignatureFile.SignatureType.SIGNATURE)))
        view.onSingleTapUp(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 300f, 300f, 0))
        done(editor)

        Loader.loadPDF(file).use { assertTrue(it.getPage(0).annotations.single() is PDAnnotationRubberStamp) }
    }

    @Test
    fun pagesRotatedDeletedAndMovedInTheEditorAreSavedInThatOrder() {
        val file = importPdf("four.pdf", 100f, 200f, 300f, 400f)
        val editor = editorFromHome(R.string.tool_organize_rotate_pages, "four.pdf")
        val request = started { it.component?.className == OrganizePagesActivity::class.java.name }
        val pages = Robolectric.buildActivity(OrganizePagesActivity::class.java, request).setup().get()
        val thumbnails = pages.binding.recyclerViewThumbnails
        fun tap(position: Int) {
            shadowOf(Looper.getMainLooper()).idle()
            thumbnails.measure(1080, 1600); thumbnails.layout(0, 0, 1080, 1600)
            thumbnails.findViewHolderForAdapterPosition(position)!!.itemView.requireViewById<View>(R.id.iv_thumbnail).performClick()
        }
        fun action(id: Int) = pages.binding.bottomNavigation.requireViewById<View>(id).performClick()

        tap(0); action(R.id.action_rotate_right)
        tap(0); tap(3); action(R.id.action_delete)
        pages.organizePagesAdapter.pageChangeListeners.forEach { it.onItemMoved(0, 1) }
        pages.binding.editToolbar.menu.performIdentifierAction(R.id.action_save, 0)
        (pages.supportFragmentManager.findFragmentByTag("save_options_fragment_tag") as SaveOptionsFragment).requireBinding().optionSaveCopy.performClick()
        shadowOf(editor).receiveResult(request, shadowOf(pages).resultCode, shadowOf(pages).resultIntent)
        done(editor)

        Loader.loadPDF(file).use { saved ->
            assertEquals(listOf(200, 100, 300), saved.pages.map { it.cropBox.width.toInt() })
            assertEquals(listOf(0, 90, 0), saved.pages.map { it.rotation })
        }
    }
}
