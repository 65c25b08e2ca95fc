/*
 * Follows the free-task reminder from its scheduling to the posted notification. The test installs
 * a test WorkManager built with the component's worker factory and a synchronous executor. It
 * grants notification permission and enables the free_task_notifications_enabled flag in the app
 * config preferences. It then creates the limitations service, which schedules unique work named
 * after FreeTaskAvailableNotificationPoster. Marking the work's initial delay as met lets it run.
 * The main looper is then idled until the notification appears, and its title and content intent
 * are checked.
 */
package com.dalnezo.app.android.limitations

import android.app.NotificationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.dalnezo.app.android.App
import com.dalnezo.app.android.AppHost
import com.dalnezo.app.android.R
import com.dalnezo.app.android.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AppComponent2
import unnamed.PreferencesAppConfigProvider

@RunWith(RobolectricTestRunner::class)
class FreeTaskNotificationTest {
    private val app = ApplicationProvider.getApplicationContext<App>()

    /** The limitations service schedules the reminder for when the used tasks come back; then it is posted and opens the app. */
    @Test
    fun theScheduledReminderIsPostedAndOpensTheApp() {
        // A new process has no WorkManager yet (Robolectric keeps static fields from test to test).
        AppHost.forgetWorkManager()
        // The component supplies the worker factory, so the worker is built with the app's
        // dependencies.
        val component = app.generatedComponent() as AppComponent2
        // The synchronous executor runs work on the calling thread, which removes background
        // scheduling from the test.
        WorkManagerTestInitHelper.initializeTestWorkManager(
            app, Configuration.Builder().setWorkerFactory(component.workerFactory()).setExecutor(SynchronousExecutor()).build(),
        )
        // Without this permission the notification could not be posted on recent Android versions.
        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS")
        // The flag is stored as the string true, the form the preferences provider reads it in;
        // commit writes it before the service is created.
        app.getSharedPreferences(PreferencesAppConfigProvider.PREFERENCES, 0).edit()
            .putString("free_task_notifications_enabled", "true").commit()

        // Only the side effect is used here: creating the service schedules the reminder.
        component.limitationsServiceProvider.get()
        // single fails unless exactly one work entry exists under that unique name.
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork(FreeTaskAvailableNotificationPoster::class.java.name).get().single()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // The work waits on its initial delay, so nothing is posted yet.
        assertEquals(0, notifications.allNotifications.size)
        // The test driver treats the delay as elapsed, and the synchronous executor runs the
        // worker right away.
        WorkManagerTestInitHelper.getTestDriver(app)!!.setInitialDelayMet(work.id)

        // Polls for up to five seconds, idling the main looper, since posting may depend on work
        // queued to the main thread.
        val end = System.currentTimeMillis() + 5000
        while (notifications.allNotifications.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // single also checks that exactly one notification was posted.
        val posted = notifications.allNotifications.single()
        assertEquals(app.getString(R.string.notification_title_free_task_available), posted.extras.getString("android.title"))
        // The shadow of the pending intent gives back the intent it wraps, which must open
        // HomeActivity.
        assertEquals(HomeActivity::class.java.name, shadowOf(posted.contentIntent).savedIntent.component?.className)
    }
}
