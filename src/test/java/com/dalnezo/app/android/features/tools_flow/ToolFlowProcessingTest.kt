package com.dalnezo.app.android.features.tools_flow

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.dalnezo.app.android.App
import com.dalnezo.app.android.AppHost
import com.dalnezo.app.android.R
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.apache.pdfbox.Loader
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.junit.After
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
import unnamed.DocumentOperationResult
import unnamed.DocumentsService
import unnamed.ToolCatalog
import unnamed.operationResults

/** A tool opened from the home runs, through the activity's own circuit, on the document picked in it. */
@RunWith(RobolectricTestRunner::class)
class ToolFlowProcessingTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<App>()
    private val backend = Backend(File("target/backend-tool-flow"))

    @Before
    fun start() {
        backend.start()
        app.getSharedPreferences(AppComponent2.SETTINGS, Context.MODE_PRIVATE).edit()
            .putString(AppComponent2.KEY_API_BASE_URL, backend.url + "/").commit()
        AppHost.startProviders()
    }

    @After
    fun stop() = backend.stop()

    private fun waitForText(text: String) =
        compose.waitUntil(20_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun aToolOpenedFromTheHomeCompressesThePickedDocumentAndShowsItsProgressAndResult() {
        val documents = (app.generatedComponent() as AppComponent2).documentsServiceProvider.get()
        val pdf = File(app.cacheDir, "report.pdf").also { file -> PDDocument().use { it.addPage(PDPage()); it.save(file) } }
        documents.execute(DocumentOperation.Import(pdf, "report", Document.Location.LOCAL))
        runBlocking { withTimeout(10_000) { documents.documents.first { it.isNotEmpty() } } }
        val progress = mutableListOf<Float>()
        val watcher = CoroutineScope(Dispatchers.Default)
        documents.operationResults().onEach { if (it is DocumentOperationResult.Progress) synchronized(progress) { progress += it.progress } }
            .launchIn(watcher)

        val request = ToolFlowActivity.contract.createIntent(app, ToolFlowInput.ForTool(ToolCatalog.Compress.Basic, null))
        Robolectric.buildActivity(ToolFlowActivity::class.java, request).setup()
        waitForText("report.pdf")
        compose.onNodeWithText("report.pdf").performClick()
        compose.onNodeWithText(app.getString(R.string.files_selection_action_continue)).performClick()

        waitForText("report-compressed.pdf")
        watcher.cancel()
        compose.onNodeWithText(app.getString(R.string.tool_result_success_title)).assertExists()
        assertTrue(progress.toString(), progress.isNotEmpty())
        val output = documents.documents.value.single { it.name == "report-compressed.pdf" }
        assertEquals(1, Loader.loadPDF(output.localPath!!.toFile()).use { it.numberOfPages })
    }

    @Test
    fun aSharedFileIsImportedAndShownAsTheResult() {
        val pdf = File(app.cacheDir, "shared.pdf").also { file -> PDDocument().use { it.addPage(PDPage()); it.save(file) } }
        val share = Intent(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(pdf))
        Robolectric.buildActivity(ToolFlowActivity::class.java, share).setup()

        waitForText(app.getString(R.string.tool_result_success_title))
        val documents = (app.generatedComponent() as AppComponent2).documentsServiceProvider.get().documents.value
        compose.onNodeWithText(documents.single().name).assertExists()
    }

    private fun importReport(): DocumentsService {
        val documents = (app.generatedComponent() as AppComponent2).documentsServiceProvider.get()
        val pdf = File(app.cacheDir, "report.pdf").also { file -> PDDocument().use { it.addPage(PDPage()); it.save(file) } }
        documents.execute(DocumentOperation.Import(pdf, "report", Document.Location.LOCAL))
        runBlocking { withTimeout(10_000) { documents.documents.first { it.isNotEmpty() } } }
        return documents
    }

    @Test
    fun deleteFromTheHomePicksADocumentAndDeletesItOnceConfirmed() {
        val documents = importReport()
        val request = ToolFlowActivity.contract.createIntent(app, ToolFlowInput.ForTool(ToolCatalog.Delete, null))
        val picker = Robolectric.buildActivity(ToolFlowActivity::class.java, request).setup().get()
        waitForText("report.pdf")
        compose.onNodeWithText("report.pdf").performClick()
        compose.onNodeWithText(app.getString(R.string.files_selection_action_continue)).performClick()

        // The picked document goes on to the delete screen's own flow, which asks first.
        compose.waitUntil(10_000) { shadowOf(picker).peekNextStartedActivity() != null }
        Robolectric.buildActivity(ToolFlowActivity::class.java, shadowOf(picker).nextStartedActivity).setup()
        waitForText(app.getString(R.string.tool_flow_delete_document_dialog_message, "report.pdf"))
        compose.onNode(hasText(app.getString(R.string.tool_delete)) and hasClickAction()).performClick()
        compose.waitUntil(10_000) { documents.documents.value.isEmpty() }
    }

    @Test
    fun renameTakesNoEmptyNameAndRenamesToTheEnteredOne() {
        val documents = importReport()
        val report = documents.documents.value.single()
        val request = ToolFlowActivity.contract.createIntent(app, ToolFlowInput.ForDocuments(listOf(report.id), ToolCatalog.Rename))
        Robolectric.buildActivity(ToolFlowActivity::class.java, request).setup()
        waitForText("report.pdf")
        val confirm = hasText(app.getString(R.string.tool_rename)) and hasClickAction()

        compose.onNode(hasSetTextAction()).performTextClearance()
        compose.onNodeWithText(app.getString(R.string.tool_flow_rename_document_dialog_error_name_empty)).assertExists()
        compose.onNode(confirm).assertIsNotEnabled()

        compose.onNode(hasSetTextAction()).performTextInput("summary.pdf")
        compose.onNode(confirm).performClick()
        compose.waitUntil(10_000) { documents.documents.value.single().name == "summary.pdf" }
    }
}
