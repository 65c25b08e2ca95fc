/*
 * Builds HomeViewModelImpl by hand from the app component's services, but with a local link
 * processor and an analytics that records every event. It feeds the view model a link's view
 * intent and then a main intent, in that order. The test expects a tool start from the first
 * intent and nothing from the second. It also expects one install event attributed to
 * smart_banner, and the link's token saved in the analytics preferences.
 */
package com.dalnezo.app.android.home

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.dalnezo.app.android.App
import com.dalnezo.app.android.core.domain.dynamic_links.DefaultDynamicLinksService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.Analytics
import unnamed.AppComponent2
import unnamed.DeepLinkData
import unnamed.Event
import unnamed.ItemProcessor
import unnamed.OneLinkProcessor
import unnamed.ToolCatalog

@RunWith(RobolectricTestRunner::class)
class HomeViewModelImplTest {
    @Test
    fun launchLinkOpensItsToolAndTheFirstRunIsAttributedOnce() {
        val app = ApplicationProvider.getApplicationContext<App>()
        val component = app.generatedComponent() as AppComponent2
        val events = mutableListOf<Event>()
        // Accepts every event through isEligible and records each one it processes before
        // returning null.
        val recorder = object : ItemProcessor {
            override fun isEligible(event: Event) = true
            override fun process(event: Event): Event? = null.also { events += event }
        }
        // A smart banner's link: the tool to open and the device token it hands over.
        val banner = object : OneLinkProcessor {
            // A null URI yields no link data. Otherwise the tool is always Compress.Basic and the
            // token comes from the query, which is t-1 for the first intent.
            override suspend fun parse(uri: Uri?) = uri?.let { DeepLinkData(ToolCatalog.Compress.Basic, it.getQueryParameter("token")) }
        }
        val viewModel = HomeViewModelImpl(
            component.inAppUpdateServiceProvider.get(),
            DefaultDynamicLinksService(listOf(banner)),
            component.appTrackingContextProvider.get(),
            component.keyValueStoreProvider.get(),
            component.loggerProvider.get(),
            Analytics(setOf(recorder), emptySet()),
        )

        // handleIntent suspends, so each call runs under runBlocking. They run one after the
        // other, so the second call sees whatever state the first left.
        val first = runBlocking { viewModel.handleIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/open?token=t-1"))) }
        // A main intent carries no data, so parse receives null and no tool is started.
        val second = runBlocking { viewModel.handleIntent(Intent(Intent.ACTION_MAIN)) }

        assertEquals(HomeEvent.StartTool(ToolCatalog.Compress.Basic), first)
        assertNull(second)
        // Exactly one event across both intents, so the first run's install is not reported again
        // when the second intent comes in.
        assertEquals(listOf(Event("mobile.app.installed", mapOf("attribution" to "smart_banner"))), events)
        // The preferences file and key are read under the names the code under test writes them
        // with.
        val analyticsStore = app.getSharedPreferences("com.dalnezo.app.android.analytics_state.store", Context.MODE_PRIVATE)
        assertEquals("t-1", analyticsStore.getString("com.dalnezo.app.android.analytics.device_token", null))
    }
}
