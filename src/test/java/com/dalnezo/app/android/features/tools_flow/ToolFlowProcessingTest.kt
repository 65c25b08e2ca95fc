/*
 * Drives ToolFlowActivity's own screens. It covers a compress started from the home with its
 * processing and result sheets, then share, save to device and a follow-up tool from the result.
 * It also covers a file shared into the app, and delete and rename started directly with the
 * activity's contract intent. Robolectric does not launch started activities, so every new screen
 * is built by hand. nextStarted pops intents off the application's started-activity queue, and
 * startedFlow builds a ToolFlowActivity from the first intent aimed at it. Setup mirrors the
 * conversion tests: the backend starts, its URL and a two-task limit are committed, then
 * AppHost.startProviders runs.
 */
package com.dalnezo.app.android.features.tools_flow

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher.Companion.keyIsDefined
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.dalnezo.app.android.App
import com.dalnezo.app.android.AppHost
import com.dalnezo.app.android.R
import com.dalnezo.app.android.home.HomeActivity
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.apache.pdfbox.Loader
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.junit.After
import org.junit.Assert.assertEquals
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
import unnamed.DocumentsService
import unnamed.FileType
import unnamed.PreferencesAppConfigProvider
import unnamed.ToolCatalog
import unnamed.readActivityParams

/** A tool opened from the home runs, through the activity's own circuit, on the document picked in it. */
@RunWith(RobolectricTestRunner::class)
class ToolFlowProcessingTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<App>()
    /**
     * A separate storage directory from the other tool flow test classes.
     */
    private val backend = Backend(File("target/backend-tool-flow"))

    @Before
    fun start() {
        // Started before its url is read for the base URL setting.
        backend.start()
        app.getSharedPreferences(AppComponent2.SETTINGS, Context.MODE_PRIVATE).edit()
            .putString(AppComponent2.KEY_API_BASE_URL, backend.url + "/").commit()
        // Two free tasks: the compress and the tool after it.
        app.getSharedPreferences(PreferencesAppConfigProvider.PREFERENCES, 0).edit()
            .putString("free_tasks", """{"max_free_tasks":2}""").commit()
        // Runs only after both preference commits.
        AppHost.startProviders()
    }

    @After
    fun stop() = backend.stop()

    /**
     * Polls for up to 20 seconds until at least one node shows the text.
     */
    private fun waitForText(text: String) =
        compose.waitUntil(20_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** The next activity started that [matches] (others, such as the home's permission requests, are passed over). */
    private fun nextStarted(matches: (Intent) -> Boolean): Intent {
        var started: Intent? = null
        // Each nextStartedActivity call removes one intent from the queue, so intents rejected by
        // matches are dropped, not kept for later calls.
        compose.waitUntil(20_000) { shadowOf(app).nextStartedActivity?.takeIf(matches)?.also { started = it } != null }
        // Not null here, because waitUntil throws on timeout before returning.
        return started!!
    }

    /** Builds the tool flow that the last screen started, as the system would. */
    private fun startedFlow(): ToolFlowActivity = Robolectric.buildActivity(
        ToolFlowActivity::class.java,
        nextStarted { it.component?.className == ToolFlowActivity::class.java.name },
    ).setup().get()

    @Test
    fun aCompressFromTheHomeShowsItsSheetsAndTheResultIsSharedSavedAndGoesOnToAnotherTool() {
        // The report is imported before the home is built, so the picker already has it to list.
        val documents = importReport()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val compress = app.getString(R.string.tool_compress_basic)
        // The home's first page, the tools, is its first vertical list.
        compose.onAllNodes(keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)).onFirst().performScrollToNode(hasText(compress))
        // Clicked after the scroll above, which composes the tool's row.
        compose.onNodeWithText(compress).performClick()
        startedFlow()
        // The home is destroyed only after the flow is built from its intent.
        home.pause().stop().destroy()
        waitForText("report.pdf")
        compose.onNodeWithText("report.pdf").performClick()
        // Continue starts the compress on the picked document.
        compose.onNodeWithText(app.getString(R.string.files_selection_action_continue)).performClick()

        // The processing sheet, then the result sheet with the tools for its one PDF.
        waitForText(app.getString(R.string.tool_result_action_in_progress_compressing_title))
        // The processing title comes first, then the continue-with title marks the result sheet.
        waitForText(app.getString(R.string.tool_result_continue_with_title))
        compose.onNodeWithText(app.getString(R.string.tool_result_success_title)).assertExists()
        val output = documents.documents.value.single { it.name == "report-compressed.pdf" }
        // The compressed output keeps the input's single page.
        assertEquals(1, Loader.loadPDF(output.localPath!!.toFile()).use { it.numberOfPages })

        // Share and save to device go, in the flow, to the result.
        compose.onNodeWithText(app.getString(R.string.tool_share)).performClick()
        // Share starts a further flow, and that flow starts the chooser, so it is built before the
        // chooser is awaited.
        startedFlow()
        // The chooser wraps the send intent under EXTRA_INTENT.
        val chooser = nextStarted { it.action == Intent.ACTION_CHOOSER }
        // The untyped getParcelableExtra is deprecated; the suppression covers only this
        // statement.
        @Suppress("DEPRECATION")
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
        // The shared URI ends with the output document's id, not with its file name.
        assertEquals(output.id.value, shared!!.lastPathSegment)

        compose.onNodeWithText(app.getString(R.string.tool_save_to_device)).performClick()
        // Kept as an activity, because the save-location request is started for a result from it.
        val saving = startedFlow()
        var createDocument: Intent? = null
        compose.waitUntil(10_000) {
            // Read from this activity's shadow, which records activities started for a result.
            shadowOf(saving).nextStartedActivityForResult?.intent
                ?.takeIf { it.action == Intent.ACTION_CREATE_DOCUMENT }?.also { createDocument = it } != null
        }
        val target = File(app.cacheDir, "saved.pdf")
        // Answers as the system's document picker would, with a file URI in the cache as the
        // chosen target.
        shadowOf(saving).receiveResult(createDocument, Activity.RESULT_OK, Intent().setData(Uri.fromFile(target)))
        // Waits until the written file is as long as the output; the target has length 0 until it
        // exists.
        compose.waitUntil(10_000) { target.length() == output.localPath!!.toFile().length() }

        // A tool picked among more tools runs, in a new flow, on the result.
        compose.onNodeWithText(app.getString(R.string.document_options_more_tools)).performClick()
        // performScrollTo brings the tool into view before it is clicked.
        compose.onNodeWithText(app.getString(R.string.tool_convert_pdf_to_image)).performScrollTo().performClick()
        val converting = startedFlow()
        // The new flow's parameters must name exactly the result's id and the PDF-to-image tool.
        val toImage = ToolFlowInput.ForDocuments(listOf(output.id), ToolCatalog.Convert.FromPdf.ToImage)
        assertEquals(toImage, readActivityParams<ToolFlowInput>(converting.intent))
        // A JPG document shows that the conversion ran; it uses the second free task.
        compose.waitUntil(20_000) { documents.documents.value.any { it.type == FileType.Image.JPG } }
    }

    @Test
    fun aSharedFileIsImportedAndShownAsTheResult() {
        // A one-page blank PDF, saved directly to the file.
        val pdf = File(app.cacheDir, "shared.pdf").also { file -> PDDocument().use { it.addPage(PDPage()); it.save(file) } }
        // The same send intent another app would use to share a PDF.
        val share = Intent(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(pdf))
        // Built straight from the share intent; no home is involved.
        Robolectric.buildActivity(ToolFlowActivity::class.java, share).setup()

        waitForText(app.getString(R.string.tool_result_success_title))
        val documents = (app.generatedComponent() as AppComponent2).documentsServiceProvider.get().documents.value
        // single() requires that the share imported exactly one document.
        documents.single()
        compose.onNodeWithText(app.getString(R.string.tool_result_continue_with_title)).assertExists()
    }

    /**
     * Imports a one-page report.pdf and returns the service once its list is no longer empty.
     */
    private fun importReport(): DocumentsService {
        val documents = (app.generatedComponent() as AppComponent2).documentsServiceProvider.get()
        val pdf = File(app.cacheDir, "report.pdf").also { file -> PDDocument().use { it.addPage(PDPage()); it.save(file) } }
        documents.execute(DocumentOperation.Import(pdf, "report", Document.Location.LOCAL))
        // Blocks the test thread until the documents flow emits a non-empty list, failing after 10
        // seconds.
        runBlocking { withTimeout(10_000) { documents.documents.first { it.isNotEmpty() } } }
        return documents
    }

    @Test
    fun deleteFromTheHomePicksADocumentAndDeletesItOnceConfirmed() {
        val documents = importReport()
        // ForTool with no document, so the flow starts by asking for one.
        val request = ToolFlowActivity.contract.createIntent(app, ToolFlowInput.ForTool(ToolCatalog.Delete, null))
        val picker = Robolectric.buildActivity(ToolFlowActivity::class.java, request).setup().get()
        waitForText("report.pdf")
        compose.onNodeWithText("report.pdf").performClick()
        compose.onNodeWithText(app.getString(R.string.files_selection_action_continue)).performClick()

        // The picked document goes on to the delete screen's own flow, which asks first.
        compose.waitUntil(10_000) { shadowOf(picker).peekNextStartedActivity() != null }
        // The delete step is a second flow, built from the intent that the picker started.
        Robolectric.buildActivity(ToolFlowActivity::class.java, shadowOf(picker).nextStartedActivity).setup()
        // The message is formatted with the picked document's name.
        waitForText(app.getString(R.string.tool_flow_delete_document_dialog_message, "report.pdf"))
        // hasClickAction singles out the button among the nodes that carry the delete text.
        compose.onNode(hasText(app.getString(R.string.tool_delete)) and hasClickAction()).performClick()
        // An empty list confirms the deletion after confirming.
        compose.waitUntil(10_000) { documents.documents.value.isEmpty() }
    }

    @Test
    fun renameTakesNoEmptyNameAndRenamesToTheEnteredOne() {
        val documents = importReport()
        val report = documents.documents.value.single()
        // ForDocuments already names the report, so the rename screen opens without a picker.
        val request = ToolFlowActivity.contract.createIntent(app, ToolFlowInput.ForDocuments(listOf(report.id), ToolCatalog.Rename))
        Robolectric.buildActivity(ToolFlowActivity::class.java, request).setup()
        waitForText("report.pdf")
        val confirm = hasText(app.getString(R.string.tool_rename)) and hasClickAction()

        // Emptying the field shows the empty-name error and disables the confirm button.
        compose.onNode(hasSetTextAction()).performTextClearance()
        compose.onNodeWithText(app.getString(R.string.tool_flow_rename_document_dialog_error_name_empty)).assertExists()
        compose.onNode(confirm).assertIsNotEnabled()

        // The field is empty after the clearance, so the name becomes exactly "summary.pdf".
        compose.onNode(hasSetTextAction()).performTextInput("summary.pdf")
        compose.onNode(confirm).performClick()
        // The same single document now carries the entered name.
        compose.waitUntil(10_000) { documents.documents.value.single().name == "summary.pdf" }
    }
}
