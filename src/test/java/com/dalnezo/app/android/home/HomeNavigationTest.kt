/*
 * Drives the home screen under Robolectric and checks which activity it starts, and with what
 * input. Each test builds HomeActivity and then triggers a tool in one of two ways: a click on its
 * label in the Compose tools page, or a view intent that arrives after a resolved link has been
 * handed to the SDK's listener. The start is then read back from the application's shadow.
 * startedToolFlow both checks that the started activity is ToolFlowActivity and decodes its input.
 * The scan test instead builds the tool flow from that intent and follows it on to the scanner.
 */
package com.dalnezo.app.android.home

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.appsflyer.AppsFlyerLib
import com.appsflyer.deeplink.DeepLink
import com.appsflyer.deeplink.DeepLinkResult
import com.appsflyer.internal.AFb1vSDK
import com.dalnezo.app.android.App
import com.dalnezo.app.android.AppHost
import com.dalnezo.app.android.R
import com.dalnezo.app.android.features.tools_flow.ToolFlowActivity
import com.dalnezo.app.android.features.tools_flow.ToolFlowInput
import com.dalnezo.app.android.scanner.ScannerActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ToolCatalog
import unnamed.readActivityParams

/** The home hands a tool, picked on its tools page or named by the link that opened the app, to the tool flow. */
@RunWith(RobolectricTestRunner::class)
class HomeNavigationTest {
    /**
     * The empty rule launches no activity of its own. It searches the Compose content of whatever
     * activities the tests build with Robolectric, so one test can drive the home and then the
     * tool flow.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * The application context typed as App, used to resolve string resources and as the shadow
     * that records started activities.
     */
    private val app = ApplicationProvider.getApplicationContext<App>()

    @Before
    fun start() = AppHost.startProviders()

    /**
     * Polls for up to ten seconds until an activity start is recorded. nextStartedActivity takes
     * the intent off the queue, so each call consumes one start. The intent must name
     * ToolFlowActivity, and its input is then decoded from its extras with readActivityParams.
     */
    private fun startedToolFlow(): ToolFlowInput? {
        var started: Intent? = null
        // The lambda both waits and captures: also stores the intent in started, and the non-null
        // check ends the wait on the first start.
        compose.waitUntil(10_000) { shadowOf(app).nextStartedActivity?.also { started = it } != null }
        assertEquals(ToolFlowActivity::class.java.name, started!!.component!!.className)
        return readActivityParams<ToolFlowInput>(started!!)
    }

    @Test
    fun aToolPickedOnTheHomeOpensTheToolFlow() {
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        compose.onNodeWithText(app.getString(R.string.tool_create_from_files)).performClick()

        // The files label maps to ToolCatalog.Create.FromFiles, and a tap on the home passes null
        // as ForTool's second value.
        assertEquals(ToolFlowInput.ForTool(ToolCatalog.Create.FromFiles, null), startedToolFlow())
    }

    @Test
    fun theScanToolOnTheHomeStartsTheScannerThroughTheToolFlow() {
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        compose.onNodeWithText(app.getString(R.string.tool_create_from_scan)).performClick()
        var started: Intent? = null
        // This is the home's start of the tool flow. It is not decoded here but passed as the
        // intent of the ToolFlowActivity built next.
        compose.waitUntil(10_000) { shadowOf(app).nextStartedActivity?.also { started = it } != null }

        // The tool flow gets its services and the scanner's launcher from the activity component.
        val flow = Robolectric.buildActivity(ToolFlowActivity::class.java, started).setup().get()
        var scan: Intent? = null
        // The tool flow launches the scanner for a result, so the start appears in
        // nextStartedActivityForResult rather than nextStartedActivity. The wait covers a launch
        // that happens after setup returns.
        compose.waitUntil(10_000) { shadowOf(flow).nextStartedActivityForResult?.intent?.also { scan = it } != null }
        assertEquals(ScannerActivity::class.java.name, scan!!.component!!.className)
    }

    /**
     * The link result is delivered before any activity exists, so it is already waiting when the
     * home handles its intent.
     */
    @Test
    fun aOneLinkThatOpensTheAppOpensItsTool() {
        // AppsFlyer reports the link it resolved to the listener subscribed at the app's start (its servers can't be had);
        // the SDK's deep-link part, which holds that listener, and DeepLink's factory from a map have obfuscated names.
        val link = DeepLink.AFKeystoreWrapper(mapOf("deep_link_value" to "token-1", "deep_link_sub1" to "pdf-ocr"))
        (AppsFlyerLib.getInstance() as AFb1vSDK).AFInAppEventType().afErrorLog().valueOf!!.onDeepLinking(DeepLinkResult(link, null))

        // A view intent with a link as its data. The URI names no tool; the tool expected below
        // matches the deep_link_sub1 value given to the listener.
        val intent = Intent(app, HomeActivity::class.java).setAction(Intent.ACTION_VIEW).setData(Uri.parse("https://example.com/open"))
        Robolectric.buildActivity(HomeActivity::class.java, intent).setup()

        // pdf-ocr in the link leads to ToolCatalog.Convert.FromPdf.ToPdfWithOCR, again with null
        // as the second value.
        assertEquals(ToolFlowInput.ForTool(ToolCatalog.Convert.FromPdf.ToPdfWithOCR, null), startedToolFlow())
    }
}
