/*
 * Runs the special-offer notification worker against a local backend whose data folder holds one
 * offer with id "spring". The app's API base URL is pointed at that backend in its settings before
 * the worker is built. The notification permission is granted, and the app component's worker
 * factory creates the worker. The test expects exactly one posted notification with the offer's
 * title, and its tap intent must target the app's launcher activity. The backend is stopped in
 * finally, even when an assertion fails.
 */
package com.dalnezo.app.android.core.domain.promotions

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.workDataOf
import backend.Backend
import com.dalnezo.app.android.App
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AppComponent2

@RunWith(RobolectricTestRunner::class)
class SpecialOfferNotificationTest {
    @get:Rule val folder = TemporaryFolder()

    /** The worker posts the offer's notification, as the backend tells it; a tap opens the app. */
    @Test
    fun theOffersNotificationIsPostedAndOpensTheApp() {
        // The offers file must exist before the backend starts, because it sits in the folder the
        // backend is given.
        File(folder.root, "special-offers.json")
            .writeText("""[{"id":"spring","notification":{"title":"Half price","message":"Pro for half the price, this week only."}}]""")
        val backend = Backend(folder.root)
        backend.start()
        try {
            val app = ApplicationProvider.getApplicationContext<App>()
            // Retrofit requires a base URL that ends in "/", hence the added slash. commit()
            // writes synchronously, so the setting is in place before the worker's dependencies
            // are created.
            app.getSharedPreferences(AppComponent2.SETTINGS, Context.MODE_PRIVATE).edit()
                .putString(AppComponent2.KEY_API_BASE_URL, backend.url + "/").commit()
            // Without this grant, posting the notification would be refused on SDK levels that
            // require POST_NOTIFICATIONS.
            shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
            val worker = TestListenableWorkerBuilder<SpecialOfferNotificationPoster>(app)
                .setWorkerFactory((app.generatedComponent() as AppComponent2).workerFactory())
                .setInputData(workDataOf("com.dalnezo.app.android.core.domain.promotions.SpecialOfferNotificationPoster.specialOffer" to "spring"))
                .build()

            assertEquals(ListenableWorker.Result.success(), runBlocking { worker.doWork() })

            val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
            assertEquals("Half price", posted.extras.getString(Notification.EXTRA_TITLE))
            val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            // Only the component is compared, so any flags or extras the content intent carries do
            // not matter.
            assertEquals(launcher.component, shadowOf(posted.contentIntent).savedIntent.component)
        } finally {
            backend.stop()
        }
    }
}
