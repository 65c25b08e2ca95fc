/*
 * Checks the picker that a tool opens from the home: which documents it lists for the tool's file
 * types, and how many must be picked before Continue is enabled. It also covers reaching a picked
 * row far down a long list, and a merge started from a compress result. import writes a blank Word
 * document or a one-page PDF for each name and waits for all of them to be listed. openFromTheHome
 * scrolls the home to the tool, taps it and builds the ToolFlowActivity it started, then destroys
 * the home. pick scrolls the lazy list before clicking, because rows outside the view are not
 * composed.
 */
package com.dalnezo.app.android.features.tools_flow

import android.content.Context
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher.Companion.keyIsDefined
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasScrollToIndexAction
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
import com.dalnezo.app.android.home.HomeActivity
import java.io.File
import org.apache.pdfbox.Loader
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.poi.xwpf.usermodel.XWPFDocument
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import unnamed.AppComponent2
import unnamed.Document
import unnamed.DocumentOperation
import unnamed.PreferencesAppConfigProvider

/** A tool's picker, opened from the home, offers the documents of the tool's types and goes on with as many as it takes. */
@RunWith(RobolectricTestRunner::class)
class ToolPickingTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<App>()
    private val backend = Backend(File("target/backend-picking"))
    /**
     * Lazy, so the service is fetched on first use, after start() has run.
     */
    private val documents by lazy { (app.generatedComponent() as AppComponent2).documentsServiceProvider.get() }
    /**
     * Lazy, so the resource string is read only inside a test.
     */
    private val continueText by lazy { app.getString(R.string.files_selection_action_continue) }

    @Before
    fun start() {
        backend.start()
        app.getSharedPreferences(AppComponent2.SETTINGS, Context.MODE_PRIVATE).edit()
            .putString(AppComponent2.KEY_API_BASE_URL, backend.url + "/").commit()
        // A compress and a merge.
        app.getSharedPreferences(PreferencesAppConfigProvider.PREFERENCES, 0).edit()
            .putString("free_tasks", """{"max_free_tasks":2}""").commit()
        AppHost.startProviders()
    }

    @After
    fun stop() = backend.stop()

    private fun import(vararg names: String) {
        for (name in names) {
            // A ".docx" name gets an empty Word document; any other name gets a one-page PDF under
            // that name.
            val file = File(app.cacheDir, name).also { file ->
                if (name.endsWith(".docx")) file.outputStream().use { out -> XWPFDocument().use { it.write(out) } }
                else PDDocument().use { it.addPage(PDPage()); it.save(file) }
            }
            // Imported under the file's base name; the picker rows are then matched by the full
            // file name.
            documents.execute(DocumentOperation.Import(file, file.nameWithoutExtension, Document.Location.LOCAL))
        }
        // Assumes an empty list at the start, so the count matches names.size only once every
        // import has landed.
        compose.waitUntil(10_000) { documents.documents.value.size == names.size }
    }

    private fun waitForText(text: String) =
        compose.waitUntil(20_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** Taps the tool titled [title] on the home and builds the tool flow that it starts. */
    private fun openFromTheHome(title: Int): ActivityController<ToolFlowActivity> {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val text = app.getString(title)
        // Scrolls the first vertical scroller to the tool, so that its node exists before the
        // click.
        compose.onAllNodes(keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)).onFirst().performScrollToNode(hasText(text))
        compose.onNodeWithText(text).performClick()
        // The home is destroyed only after the flow is built from the intent it started.
        return startedFlow().also { home.pause().stop().destroy() }
    }

    private fun startedFlow(): ActivityController<ToolFlowActivity> {
        var started: android.content.Intent? = null
        compose.waitUntil(20_000) {
            // Intents for other activities are popped and dropped while waiting.
            shadowOf(app).nextStartedActivity?.takeIf { it.component?.className == ToolFlowActivity::class.java.name }
                ?.also { started = it } != null
        }
        // Returns the controller, so the caller can later pause, stop and destroy the flow.
        return Robolectric.buildActivity(ToolFlowActivity::class.java, started).setup()
    }

    private fun pick(name: String) {
        // Scrolls the lazy list until the named row is composed, since onNodeWithText cannot find
        // rows that are not.
        compose.onNode(hasScrollToIndexAction()).performScrollToNode(hasText(name))
        compose.onNodeWithText(name).performClick()
    }

    @Test
    fun mergeGoesOnWithTwoDocumentsNotOneAndTheLastOfALongListCanBePicked() {
        import(*Array(12) { "part$it.pdf" })
        // Merge is one of the two free tasks granted in start(), though this test never runs it.
        openFromTheHome(R.string.tool_organize_merge)
        // The list shows the newest first: its last row is the oldest document.
        val rows = documents.documents.value.sortedByDescending { it.createdAt }.map { it.name }
        waitForText(rows.first())
        // One picked document is not enough for a merge, so Continue stays disabled.
        pick(rows.last())
        compose.onNodeWithText(continueText).assertIsNotEnabled()
        pick(rows.first())
        // A second pick enables Continue.
        compose.onNodeWithText(continueText).assertIsEnabled()
    }

    @Test
    fun wordToPdfListsNoPdfAndCompressNoWordDocument() {
        import("report.pdf", "letter.docx")
        // Kept, so this picker can be destroyed before the next one opens and its rows are not
        // found by the checks below.
        val wordToPdf = openFromTheHome(R.string.tool_convert_word_to_pdf)
        waitForText("letter.docx")
        // The PDF is filtered out of the Word tool's list.
        compose.onNodeWithText("report.pdf").assertDoesNotExist()
        wordToPdf.pause().stop().destroy()

        openFromTheHome(R.string.tool_compress_basic)
        waitForText("report.pdf")
        // The Word document is filtered out of the compress list.
        compose.onNodeWithText("letter.docx").assertDoesNotExist()
    }

    @Test
    fun mergeFromAResultSheetAddsASecondDocumentAndMergesTheTwo() {
        import("report.pdf")
        // Kept, so it can be destroyed after the merge flow it starts has been built.
        val compress = openFromTheHome(R.string.tool_compress_basic)
        waitForText("report.pdf")
        compose.onNodeWithText("report.pdf").performClick()
        compose.onNodeWithText(continueText).performClick()
        // The continue-with title marks the result sheet of the compress.
        waitForText(app.getString(R.string.tool_result_continue_with_title))

        // The result sheet's merge opens the picker with the result picked: one more document lets it go on.
        compose.onNodeWithText(app.getString(R.string.tool_organize_merge)).performClick()
        // The result sheet's merge starts a new flow, which is built from its intent.
        startedFlow()
        compress.pause().stop().destroy()
        waitForText("report-compressed.pdf")
        // Only the compressed result is picked, so Continue is still disabled.
        compose.onNodeWithText(continueText).assertIsNotEnabled()
        compose.onNodeWithText("report.pdf").performClick()
        // A second document enables Continue and moves on.
        compose.onNodeWithText(continueText).performClick()
        // The order step, then the merge.
        compose.onNodeWithText(continueText).performClick()
        // Three documents: the original, the compressed result and the merge.
        compose.waitUntil(60_000) { documents.documents.value.size == 3 }
        // The merged document is found by excluding the two known names.
        val merged = documents.documents.value.single { it.name != "report.pdf" && it.name != "report-compressed.pdf" }
        // Each input has one page, so the merge has two.
        assertEquals(2, Loader.loadPDF(merged.localPath!!.toFile()).use { it.numberOfPages })
    }
}
