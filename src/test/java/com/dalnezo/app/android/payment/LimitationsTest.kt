/*
 * Checks the limitations service and the subscription state through the payments test host's
 * component. The first test publishes a tool's start and completion and watches the remaining
 * tasks fall to zero. The second sets the free-task maximum to zero in the config preferences
 * before the service is created. The third grants a store purchase, simulates a return to the
 * foreground so purchases are read again, and checks unlimited access and the store link on the
 * account screen.
 */
package com.dalnezo.app.android.payment

import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.dalnezo.app.android.features.account.AccountManagementActivity
import com.dalnezo.app.android.payment.PaymentsTestHost.component
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.PreferencesAppConfigProvider
import unnamed.ToolAccess
import unnamed.ToolCatalog
import unnamed.ToolEvent
import unnamed.ToolEventsPublisher

@RunWith(RobolectricTestRunner::class)
class LimitationsTest {
    /**
     * PaymentsTestHost.start runs before each test, ahead of any use of component.
     */
    @Before
    fun start() = PaymentsTestHost.start()

    @Test
    fun theDailyFreeTaskIsUsedUpAndTheLimitIsReached() = runBlocking {
        val limits = component.limitationsServiceProvider.get()
        val tools = component.toolNotificationPublisherProvider.get()
        // The limitations service listens to the tools' runs from its start.
        val published = ToolEventsPublisher::class.java.getDeclaredField("published").apply { isAccessible = true }
        (published.get(tools) as MutableSharedFlow<*>).subscriptionCount.first { it > 0 }
        // At this point the publisher's shared flow has a subscriber, so the events published
        // below reach the service instead of possibly being lost. The initial access shows one
        // free task for basic compress, pro-only access for strong compress and free access for
        // rename.
        assertEquals(ToolAccess.Restricted.Limited(1), limits.checkAccess(ToolCatalog.Compress.Basic))
        assertEquals(ToolAccess.Restricted.ProOnly, limits.checkAccess(ToolCatalog.Compress.Strong))
        assertEquals(ToolAccess.Free, limits.checkAccess(ToolCatalog.Rename))

        // Only a completed run takes a free task.
        tools.publish(ToolEvent.Started(ToolCatalog.Compress.Basic))
        // Started alone leaves the count unchanged; the completed, successful run brings it from 1
        // to 0.
        tools.publish(ToolEvent.Completed(ToolCatalog.Compress.Basic, completedSuccessfully = true))
        // Waits for up to five seconds for remainingTasks to reach 0.
        withTimeout(5000) { limits.remainingTasks.first { it == 0 } }
        // A different limited tool also reports Limited(0), so the free tasks are counted across
        // tools rather than per tool.
        assertEquals(ToolAccess.Restricted.Limited(0), limits.checkAccess(ToolCatalog.Organize.Merge))
    }

    @Test
    fun withoutFreeTasksEveryLimitedToolNeedsASubscription() {
        // The JSON sets max_free_tasks to 0. It is written before the service is created, so the
        // service reads it from the start.
        PaymentsTestHost.app.getSharedPreferences(PreferencesAppConfigProvider.PREFERENCES, 0).edit()
            .putString("free_tasks", """{"max_free_tasks":0}""").commit()
        val limits = component.limitationsServiceProvider.get()
        assertEquals(ToolAccess.Restricted.Limited(0), limits.checkAccess(ToolCatalog.Compress.Basic))
        // maxTasks reflects the configured 0 rather than a default.
        assertEquals(0, limits.maxTasks)
    }

    @Test
    fun aSubscriberHasNoLimitsAndManagesTheSubscriptionInTheStore() {
        val limits = component.limitationsServiceProvider.get()
        val repository = component.paymentsRepositoryProvider.get()
        // Records a monthly purchase with its token in the store as the test host sees it.
        PaymentsTestHost.grantPurchase("android_monthly", "token-1")
        // The store's purchases are read again each time the app comes to the foreground.
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        // Moving the process lifecycle from CREATED to RESUMED simulates the app returning to the
        // foreground, which makes the purchases get read again.
        process.currentState = Lifecycle.State.CREATED
        process.currentState = Lifecycle.State.RESUMED
        // awaitMain keeps waiting until the repository reports a subscription and holds its
        // purchase.
        PaymentsTestHost.awaitMain { repository.subscriptionState().value.isSubscribed && repository.subscriptionPurchase().value != null }
        assertEquals(ToolAccess.Unlimited, limits.checkAccess(ToolCatalog.Compress.Strong))
        // The account screen's "manage subscription" opens the store's page for it.
        val intent = Intent(PaymentsTestHost.app, AccountManagementActivity::class.java)
            .putExtra("nav_args", AccountManagementActivity.Destination.ManageSubscription)
        // The nav_args extra selects the manage-subscription destination of the account screen.
        val activity = Robolectric.buildActivity(AccountManagementActivity::class.java, intent).setup().get()
        // The store page names the purchase's plan as sku and the app's package.
        assertEquals(
            "https://play.google.com/store/account/subscriptions?sku=android_monthly&package=com.dalnezo.app.android",
            shadowOf(activity).nextStartedActivity.dataString,
        )
    }
}
