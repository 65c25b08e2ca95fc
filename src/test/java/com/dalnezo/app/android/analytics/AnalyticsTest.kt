/*
 * Tests event sending to the backend. The first test starts the app against a local backend with a
 * one-line geolocation table, tracks an event and polls until the backend's event file appears. It
 * then checks the event's name, its source and the country from the geo lookup. The second test
 * runs the sender worker directly against a URL where nothing answers, to check that it retries
 * and then fails.
 */
package com.dalnezo.app.android.analytics

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.workDataOf
import backend.Backend
import com.dalnezo.app.android.App
import com.dalnezo.app.android.AppHost
import com.dalnezo.app.android.redshift.worker.RedshiftEventSenderWorker
import java.io.File
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AppComponent2
import unnamed.GeoLocation
import unnamed.track

@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {
    @get:Rule val folder = TemporaryFolder()

    /** From the app's start, a tracked event reaches the backend's Redshift sink, with the device's country. */
    @Test
    fun trackedEventsReachTheRedshiftSink() {
        val backend = Backend(folder.root)
        File(folder.root, "geolocation.tsv").writeText("127.0.0.1\tDE\tBerlin\n")
        backend.start()
        try {
            val app = ApplicationProvider.getApplicationContext<App>()
            app.getSharedPreferences(AppComponent2.SETTINGS, Context.MODE_PRIVATE).edit()
                .putString(AppComponent2.KEY_API_BASE_URL, backend.url + "/").commit()
            AppHost.startProviders()
            val component = app.generatedComponent() as AppComponent2
            // location is awaited, so the test blocks until the app's lookup has finished.
            assertEquals(GeoLocation("DE", "Berlin"), runBlocking { component.geoLocationService().location.await() })

            component.collector.track("mobile.paywall.shown") { string("source", "tools") }

            val sink = File(folder.root, "redshift-events.jsonl")
            val deadline = System.currentTimeMillis() + 20_000
            // The event file appears only once the event has been sent. The loop idles the main
            // looper every 50 ms so work posted there keeps running, and gives up after 20 s.
            while (!sink.exists() && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(50)
            }
            // single fails unless exactly one event was written.
            val event = Json.parseToJsonElement(sink.readLines().single()).jsonObject
            assertEquals("mobile.paywall.shown", event["event"]?.jsonPrimitive?.content)
            assertEquals("tools", event["source"]?.jsonPrimitive?.content)
            // The country is not passed to track, so it must come from the geolocation lookup.
            assertEquals("DE", event["country_geo_ip"]?.jsonPrimitive?.content)
        } finally {
            backend.stop()
        }
    }

    /** An event the backend doesn't take is sent again later, up to the fifth attempt. */
    @Test
    fun aFailedSendIsRetriedFourTimes() {
        val app = ApplicationProvider.getApplicationContext<App>()
        app.getSharedPreferences(AppComponent2.SETTINGS, Context.MODE_PRIVATE).edit()
            .putString(AppComponent2.KEY_API_BASE_URL, "http://127.0.0.1:9/").commit()
        // The worker is built straight from the component's factory, without starting the
        // providers or WorkManager.
        val factory = (app.generatedComponent() as AppComponent2).workerFactory()
        // attempt runs one doWork call with the given run-attempt count, which WorkManager counts
        // from zero.
        fun attempt(count: Int) = runBlocking {
            TestListenableWorkerBuilder<RedshiftEventSenderWorker>(app)
                .setWorkerFactory(factory)
                .setInputData(workDataOf("event" to "mobile.paywall.shown"))
                .setRunAttemptCount(count)
                .build()
                .doWork()
        }
        // Count 3 is the fourth attempt and still asks for a retry. Count 4, the fifth attempt,
        // gives up with failure.
        assertEquals(ListenableWorker.Result.retry(), attempt(3))
        assertEquals(ListenableWorker.Result.failure(), attempt(4))
    }
}
