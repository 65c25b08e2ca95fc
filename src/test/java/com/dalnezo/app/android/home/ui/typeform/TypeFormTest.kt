/*
 * Checks the app's two form screens under Robolectric. TypeFormActivity loads its payload's URL
 * into a web view and keeps showing it when one sub-resource fails to load.
 * FeedbackTypeFormActivity embeds its source in HTML loaded as data, and it sets RESULT_OK and
 * finishes when the page's JavaScript bridge reports a submission. The web view client's callbacks
 * are called directly through the shadow, standing in for page events.
 */
package com.dalnezo.app.android.home.ui.typeform

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import androidx.test.core.app.ApplicationProvider
import com.dalnezo.app.android.App
import com.dalnezo.app.android.home.ui.rating.typeform.FeedbackTypeFormActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.FormPayload
import unnamed.IntentExtras
import unnamed.putPayload
import unnamed.typeFormSource

@RunWith(RobolectricTestRunner::class)
class TypeFormTest {
    private val app = ApplicationProvider.getApplicationContext<App>()

    @Test
    fun theFormScreenOpensItsPayloadsForm() {
        // The payload's URL goes into the intent through putPayload, and the activity is expected
        // to load it unchanged.
        val intent = IntentExtras.putPayload(Intent(app, TypeFormActivity::class.java), FormPayload("https://form.example/to/abc"))
        val activity = Robolectric.buildActivity(TypeFormActivity::class.java, intent).setup().get()

        // The shadow records the last URL loaded. The progress bar is still visible because no
        // page has finished yet.
        assertEquals("https://form.example/to/abc", shadowOf(activity.binding.webView).lastLoadedUrl)
        assertEquals(View.VISIBLE, activity.binding.pbLoading.visibility)

        // one image of the form fails to load: the form still shows
        val webView = activity.binding.webView
        // A request built by hand for an image. isForMainFrame returns false, which marks it as a
        // sub-resource rather than the page itself.
        val image = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("https://form.example/logo.png")
            override fun isForMainFrame() = false
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // The error argument is null: only the failing request matters to this check.
        shadowOf(webView).webViewClient.onReceivedError(webView, image, null)
        // Finishing the page after the failed image must leave the web view visible.
        shadowOf(webView).webViewClient.onPageFinished(webView, "https://form.example/to/abc")
        assertEquals(View.VISIBLE, webView.visibility)
    }

    @Test
    fun theFeedbackFormLoadsItsSourceAndClosesWhenSubmitted() {
        // typeFormSource is set as a property on the intent before the activity is built.
        val intent = Intent(app, FeedbackTypeFormActivity::class.java).apply { typeFormSource = "https://form.example/to/feedback" }
        val activity = Robolectric.buildActivity(FeedbackTypeFormActivity::class.java, intent).setup().get()

        // This screen loads HTML data rather than a URL. The test checks only that the source
        // appears inside it as a quoted string.
        assertTrue(shadowOf(activity.binding.webView).lastLoadData.data.contains("\"https://form.example/to/feedback\""))
        // Calls the bridge's submission callback directly, as the page's script would.
        activity.JavascriptBridge().onSubmitted()
        // Submitting reports success to the caller and closes the screen.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(activity.isFinishing)
    }
}
