package com.dalnezo.app.android.home

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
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
    @get:Rule
    val compose = createAndroidComposeRule<HomeActivity>()

    @Test
    fun homeShowsTheToolsAndTheRecentDocuments() {
        val app = compose.activity.application as App
        compose.onNodeWithText(app.getString(R.string.tool_create_from_files)).assertExists()

        val service = EntryPoints.get(app, AppComponent2::class.java).documentsServiceProvider.get()
        val pdf = File(app.cacheDir, "invoice.pdf").apply { writeText("%PDF invoice") }
        service.execute(DocumentOperation.Import(pdf, "invoice.pdf", Document.Location.LOCAL))
        compose.onNodeWithText(app.getString(R.string.dashboard_toolbar_main_title_files)).performClick()

        compose.waitUntil(10_000) { compose.onAllNodesWithText("invoice.pdf").fetchSemanticsNodes().isNotEmpty() }
    }
}
