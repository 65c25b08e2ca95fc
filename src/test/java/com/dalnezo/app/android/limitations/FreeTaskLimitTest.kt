/*
 * Runs the compress tool from the home against a local backend until the free tasks are used up.
 * Before each test the backend starts and its URL is saved as the API base in settings, ahead of
 * AppHost.startProviders; after each test the backend is stopped. compressFromTheHome taps
 * compress on a new home and builds the tool flow from the intent the home started. Its
 * two-argument form also picks a document, continues and waits for the outcome text. The test
 * imports a broken PDF and a real one. It then checks that a failed run leaves one free task, a
 * completed run takes it and turns on the rating prompt, and a third run shows the
 * out-of-free-tasks paywall.
 */
package com.dalnezo.app.android.limitations

import android.content.Context
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.dalnezo.app.android.App
import com.dalnezo.app.android.AppHost
import com.dalnezo.app.android.R
import com.dalnezo.app.android.features.tools_flow.ToolFlowActivity
import com.dalnezo.app.android.home.HomeActivity
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import unnamed.ToolAccess
import unnamed.ToolCatalog

/** The tool runs started from the home use up the free tasks. */
@RunWith(RobolectricTestRunner::class)
class FreeTaskLimitTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<App>()
    /**
     * A getter, so the component is read from the app each time it is used.
     */
    private val component get() = app.generatedComponent() as AppComponent2
    /**
     * The backend keeps its files under target/backend-limits, relative to the working directory.
     */
    private val backend = Backend(File("target/backend-limits"))

    @Before
    fun start() {
        backend.start()
        // Saved before the providers start, so the base URL is already in settings when they read
        // it. commit writes synchronously. The trailing slash lets request paths be appended
        // directly to the base.
        app.getSharedPreferences(AppComponent2.SETTINGS, Context.MODE_PRIVATE).edit()
            .putString(AppComponent2.KEY_API_BASE_URL, backend.url + "/").commit()
        AppHost.startProviders()
    }

    @After
    fun stop() = backend.stop()

    /**
     * Allows twenty seconds, since the text may depend on a round trip to the backend.
     */
    private fun waitForText(text: String) =
        compose.waitUntil(20_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /** Taps compress on a new home and starts the tool flow that it opens. */
    private fun compressFromTheHome(): ActivityController<ToolFlowActivity> {
        // A new home each time, so no state is carried over from an earlier run's screens.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val compress = app.getString(R.string.tool_compress_basic)
        // The home's pager, its tools list and its documents list scroll.
        compose.onAllNodes(hasScrollToNodeAction())[1].performScrollToNode(hasText(compress))
        // Taps the compress row once the tools list has scrolled it into view.
        compose.onNodeWithText(compress).performClick()
        // peekNextStartedActivity leaves the intent queued, so it is still there for
        // nextStartedActivity below.
        compose.waitUntil(10_000) { shadowOf(app).peekNextStartedActivity() != null }
        // The home is torn down before the tool flow is built, so only the flow's content is left
        // for the rule to search.
        home.pause().stop().destroy()
        // Consumes the queued intent and uses it as the tool flow's intent.
        return Robolectric.buildActivity(ToolFlowActivity::class.java, shadowOf(app).nextStartedActivity).setup()
    }

    private fun compressFromTheHome(name: String, outcome: Int) {
        val flow = compressFromTheHome()
        // Waits until the document's name appears in the flow's file list, then picks it and
        // continues.
        waitForText(name)
        compose.onNodeWithText(name).performClick()
        compose.onNodeWithText(app.getString(R.string.files_selection_action_continue)).performClick()
        // outcome is a string resource id: the error text for a failed run or the success title
        // for a completed one.
        waitForText(app.getString(outcome))
        // Destroys the flow so the next run starts from a new home.
        flow.pause().stop().destroy()
    }

    @Test
    fun aCompletedRunUsesAFreeTaskAFailedOneNoneAndThenTheNextToolOpensThePaywall() {
        val documents = component.documentsServiceProvider.get()
        // A file that the backend can't read as a PDF, and a real one.
        val broken = File(app.cacheDir, "broken.pdf").apply { writeText("not a pdf") }
        // A real PDF with one blank page, written with PDFBox.
        val report = File(app.cacheDir, "report.pdf").also { file -> PDDocument().use { it.addPage(PDPage()); it.save(file) } }
        documents.execute(DocumentOperation.Import(broken, "broken", Document.Location.LOCAL))
        documents.execute(DocumentOperation.Import(report, "report", Document.Location.LOCAL))
        // The imports may reach the documents flow later, so the test waits for both entries
        // before the first run.
        runBlocking { withTimeout(10_000) { documents.documents.first { it.size == 2 } } }
        val limits = component.limitationsServiceProvider.get()
        val rating = component.recentFilesProvider.get()

        // The broken file makes the run fail. Limited(1) afterwards means the free task is still
        // there.
        compressFromTheHome("broken.pdf", R.string.document_tool_error)
        assertEquals(ToolAccess.Restricted.Limited(1), limits.checkAccess(ToolCatalog.Compress.Basic))
        // A failed run does not turn on the rating prompt.
        assertFalse(rating.shouldShowRating().value)

        compressFromTheHome("report.pdf", R.string.tool_result_success_title)
        // The count drops from 1 to 0 once the completed run is processed, which may happen after
        // the success text is shown, hence the wait.
        compose.waitUntil(5000) { limits.checkAccess(ToolCatalog.Compress.Basic) == ToolAccess.Restricted.Limited(0) }
        compose.waitUntil(5000) { rating.shouldShowRating().value }

        // The third run picks nothing: with no free task left, the tool flow should show the
        // paywall.
        compressFromTheHome()
        waitForText(app.getString(R.string.become_pro_hero_title_out_of_free_tasks))
    }
}
