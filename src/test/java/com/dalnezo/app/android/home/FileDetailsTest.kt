/*
 * Walks a document from the Files tab through its menu into a tool. It then checks what each tool
 * changes in the documents service, in the intents started, in a file saved to the device, or in
 * the bytes the backend stores. Documents are imported as real one-page PDFs. HomeActivity is
 * opened and a tool is chosen. Robolectric only records the ToolFlowActivity intent this starts,
 * so the flow is rebuilt from that intent. All helpers share one compose rule and poll with
 * timeouts, because imports, saves and uploads finish asynchronously.
 */
package com.dalnezo.app.android.home

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.dalnezo.app.android.R
import com.dalnezo.app.android.auth.AccountBackend
import com.dalnezo.app.android.features.tools_flow.ToolFlowActivity
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.Document
import unnamed.DocumentOperation
import unnamed.SignUpRequest2

/** A document's menu in Files: its details show its name and type, and each of its tools runs on it in the tool flow. */
@RunWith(RobolectricTestRunner::class)
class FileDetailsTest {
    @get:Rule val server = AccountBackend()
    @get:Rule val compose = createEmptyComposeRule()

    private val app get() = server.app
    /**
     * Fetched from the backend's component on first use, then reused by every helper.
     */
    private val documents by lazy { server.component.documentsServiceProvider.get() }

    private fun import(name: String): Document {
        // A single blank page is written so the file is a valid PDF; `use` closes the PDDocument
        // after saving.
        val pdf = File(app.cacheDir, name).also { file -> PDDocument().use { it.addPage(PDPage()); it.save(file) } }
        documents.execute(DocumentOperation.Import(pdf, name, Document.Location.LOCAL))
        // Waits up to 10 s for the first list emission that holds the name; `single` fails if two
        // documents share it.
        return runBlocking { withTimeout(10_000) { documents.documents.first { all -> all.any { it.name == name } } } }.single { it.name == name }
    }

    private fun waitForText(text: String) =
        compose.waitUntil(20_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** The next activity started that [matches]; those started before it are passed over. */
    private fun nextStarted(matches: (Intent) -> Boolean): Intent {
        var started: Intent? = null
        // Each poll drains the queue of started activities until it is empty or a match is found.
        // Non-matching intents are consumed and lost, so any earlier starts are skipped.
        compose.waitUntil(20_000) { generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull(matches)?.also { started = it } != null }
        // Non-null here, because `waitUntil` only returns once a match has been stored.
        return started!!
    }

    /** From the app's start: Files, [document]'s menu (its details: name and type), and [tool] there; the tool flow it starts. */
    private fun fromFiles(document: String, tool: Int): ToolFlowActivity {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        compose.onNodeWithText(app.getString(R.string.dashboard_toolbar_main_title_files)).performClick()
        waitForText(document)
        // Several rows have a menu button, so the content description is narrowed to the one
        // inside the row showing the document's name.
        compose.onNode(hasContentDescription(app.getString(R.string.files_document_menu)) and hasAnyAncestor(hasText(document))).performClick()
        compose.onNodeWithText("application/pdf").assertExists()
        compose.onNodeWithText(app.getString(tool)).performClick()
        home.pause().stop().destroy() // the flow's screens name the document and the tool too
        // The flow is built from the captured intent so it gets the document and tool extras the
        // menu put there.
        return Robolectric.buildActivity(ToolFlowActivity::class.java, nextStarted { it.component?.className == ToolFlowActivity::class.java.name })
            .setup().get()
    }

    @Test
    fun aDocumentIsRenamedButNotToAnEmptyNameAndAnotherDeletedOnceConfirmed() {
        // The id is kept because the name changes and can't be used to find the document
        // afterwards.
        val report = import("report.pdf").id
        import("memo.pdf")
        fromFiles("report.pdf", R.string.tool_rename)
        waitForText("report.pdf")
        // Text alone could also match a title with the same string, so the clickable node is
        // required.
        val rename = hasText(app.getString(R.string.tool_rename)) and hasClickAction()
        compose.onNode(hasSetTextAction()).performTextClearance()
        compose.onNodeWithText(app.getString(R.string.tool_flow_rename_document_dialog_error_name_empty)).assertExists()
        compose.onNode(rename).assertIsNotEnabled()
        compose.onNode(hasSetTextAction()).performTextInput("summary.pdf")
        compose.onNode(rename).performClick()
        // The rename is applied asynchronously, so the service's current list is polled.
        compose.waitUntil(10_000) { documents.documents.value.single { it.id == report }.name == "summary.pdf" }

        fromFiles("memo.pdf", R.string.tool_delete)
        waitForText(app.getString(R.string.tool_flow_delete_document_dialog_message, "memo.pdf"))
        // While the confirmation dialog shows, both documents still exist.
        assertEquals(2, documents.documents.value.size)
        compose.onNode(hasText(app.getString(R.string.tool_delete)) and hasClickAction()).performClick()
        compose.waitUntil(10_000) { documents.documents.value.map { it.name } == listOf("summary.pdf") }
    }

    @Test
    fun aDocumentIsSharedSavedToTheDeviceAndSignedInToTheCloud() {
        val repository = server.component.accountRepositoryProvider.get()
        // The account exists but is signed out, so Save to cloud will ask for a sign-in later.
        runBlocking { repository.signUp(SignUpRequest2("fay@example.com", "secret-pass1", null)); repository.signOut() }
        val report = import("report.pdf")

        fromFiles("report.pdf", R.string.tool_share)
        @Suppress("DEPRECATION")
        val shared = nextStarted { it.action == Intent.ACTION_CHOOSER }
            .getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)
        assertEquals(report.id.value, shared!!.lastPathSegment)

        val saving = fromFiles("report.pdf", R.string.tool_save_to_device)
        var createDocument: Intent? = null
        compose.waitUntil(10_000) {
            // The create-document request is recorded as started for result on the flow activity,
            // so it is polled there.
            shadowOf(saving).nextStartedActivityForResult?.intent?.takeIf { it.action == Intent.ACTION_CREATE_DOCUMENT }?.also { createDocument = it } != null
        }
        val target = File(app.cacheDir, "saved.pdf")
        // Returns a file URI in the cache as the chosen destination, so the app writes the copy
        // there.
        shadowOf(saving).receiveResult(createDocument, Activity.RESULT_OK, Intent().setData(Uri.fromFile(target)))
        // Equal lengths of the saved file and the local copy are taken as the save being complete.
        compose.waitUntil(10_000) { target.length() == report.localPath!!.toFile().length() }

        // Signed out, Save to cloud asks for a sign-in, which refuses an empty e-mail and closes the flow once signed in.
        val signIn = fromFiles("report.pdf", R.string.tool_save_to_cloud)
        waitForText(app.getString(R.string.auth_label_email))
        compose.onNodeWithText(app.getString(R.string.auth_label_password)).performTextInput("secret-pass1")
        // With the e-mail still empty, the IME action triggers the empty-e-mail error.
        compose.onNodeWithText(app.getString(R.string.auth_label_password)).performImeAction()
        compose.onNodeWithText(app.getString(R.string.auth_error_email_empty)).assertExists()
        compose.onNodeWithText(app.getString(R.string.auth_label_email)).performTextInput("fay@example.com")
        compose.onNodeWithText(app.getString(R.string.auth_button_sign_in)).performClick()
        compose.waitUntil(10_000) { signIn.isFinishing }

        // Now signed in, the flow starts the upload directly.
        fromFiles("report.pdf", R.string.tool_save_to_cloud)
        // The upload's worker (WorkManager's) needs the main looper run.
        compose.waitUntil(20_000) {
            // Each poll runs the tasks queued on the main looper, which lets the upload progress.
            shadowOf(Looper.getMainLooper()).idle()
            documents.documents.value.single().run { location == Document.Location.CLOUD && syncStatus == Document.SyncState.SYNCED }
        }
        // The backend keeps uploaded content as one `.bin` file, whose bytes must match the copy
        // saved to the device earlier.
        assertArrayEquals(target.readBytes(), File(server.backend.storage, "files").listFiles { f -> f.extension == "bin" }!!.single().readBytes())
    }
}
