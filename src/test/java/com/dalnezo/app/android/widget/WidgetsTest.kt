/*
 * Checks the large tools widget under Robolectric's AppWidgetManager shadow: a widget is created
 * from its layout, and after each button click the test reads the app's next started intent. Tool
 * buttons have to start ToolFlowActivity with the tool's name in EXTRA_SHORTCUT_ID, and group
 * buttons have to start HomeActivity.
 */
package com.dalnezo.app.android.widget

import android.appwidget.AppWidgetManager
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.dalnezo.app.android.App
import com.dalnezo.app.android.R
import com.dalnezo.app.android.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WidgetsTest {
    private val app = ApplicationProvider.getApplicationContext<App>()

    /** The host updates the widget, then a tap on each button opens the tool flow on its tool, or the home on a group. */
    @Test
    fun eachButtonOpensItsToolOrTheHomeForItsGroup() {
        val host = shadowOf(AppWidgetManager.getInstance(app))
        val widgetId = host.createWidget(LargeToolsWidget::class.java, R.layout.large_tools_widget)
        // The widget's view, on which clicks fire the intents the widget set on its buttons.
        val view = host.getViewFor(widgetId)!!
        val expected = mapOf(
            R.id.w_scan to "scan", R.id.w_add_files to "files", R.id.w_add_pics to "gallery",
            R.id.w_merge to "merge", R.id.w_edit to "edit",
        )
        for ((id, tool) in expected) {
            view.findViewById<android.view.View>(id)!!.performClick()
            // Read right after each click; nextStartedActivity removes the intent it returns, so
            // every click is checked against its own intent.
            val started = shadowOf(app).nextStartedActivity
            // Compared by class name as a string.
            assertEquals("com.dalnezo.app.android.features.tools_flow.ToolFlowActivity", started.component?.className)
            assertEquals(tool, started.getStringExtra(Intent.EXTRA_SHORTCUT_ID))
        }
        // The home lists a group's tools.
        for (id in listOf(R.id.w_compress, R.id.w_convert_to_pdf, R.id.w_convert_from_pdf)) {
            view.findViewById<android.view.View>(id)!!.performClick()
            assertEquals(HomeActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        }
    }
}
