/*
 * Launches HomeActivity with an Android compose rule and checks both pages of the home. On the
 * tools page it checks that each sampled tool carries, or lacks, a PRO badge. On the files page it
 * checks that a document imported through the documents service gets listed. The badge check
 * scrolls the first vertically scrollable list to each tool before matching, because rows that are
 * off screen are not in the tree to match.
 */
package com.dalnezo.app.android.home

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import com.dalnezo.app.android.App
import com.dalnezo.app.android.R
import dagger.hilt.EntryPoints
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.AppComponent2
import unnamed.Document
import unnamed.DocumentOperation

@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {
    /**
     * The rule starts HomeActivity before the test and exposes it as compose.activity.
     */
    @get:Rule
    val compose = createAndroidComposeRule<HomeActivity>()

    @Test
    fun homeShowsTheToolsAndTheRecentDocuments() {
        val app = compose.activity.application as App
        compose.onNodeWithText(app.getString(R.string.tool_create_from_files)).assertExists()
        // the tools page lists Fill's tools, and a PRO badge on the tools that only paying users may run
        val tools = compose.onAllNodes(hasScrollToNodeAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange)).onFirst()
        // Each pair is a tool's label and whether its row must show PRO. Because both texts are
        // matched on one node, a badge on some other row does not satisfy the check.
        for ((tool, pro) in listOf(R.string.tool_convert_from_pdf_to_ocr_pdf to true, R.string.tool_compress_basic to false,
            R.string.tool_compress_strong to true, R.string.tool_fill_form to false, R.string.tool_fill_text to false)) {
            // Brings the row into view first; without this, tools further down the list would not
            // be found.
            tools.performScrollToNode(hasText(app.getString(tool)))
            compose.onNode(hasText(app.getString(tool)) and (if (pro) hasText("PRO") else !hasText("PRO"))).assertExists()
        }

        // The documents service is taken from the app component through a Hilt entry point, so the
        // import goes into the same store the home reads.
        val service = EntryPoints.get(app, AppComponent2::class.java).documentsServiceProvider.get()
        val pdf = File(app.cacheDir, "invoice.pdf").apply { writeText("%PDF invoice") }
        // The file only begins like a PDF. What the test needs is its name, which the files page
        // should show.
        service.execute(DocumentOperation.Import(pdf, "invoice.pdf", Document.Location.LOCAL))
        // Switches to the files page. The list may update after the import, hence the ten-second
        // wait below.
        compose.onNodeWithText(app.getString(R.string.dashboard_toolbar_main_title_files)).performClick()

        compose.waitUntil(10_000) { compose.onAllNodesWithText("invoice.pdf").fetchSemanticsNodes().isNotEmpty() }
    }
}
