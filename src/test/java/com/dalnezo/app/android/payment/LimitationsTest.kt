package com.dalnezo.app.android.payment

import android.app.Activity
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
import unnamed.PreferencesAppConfigProvider
import unnamed.ToolAccess
import unnamed.ToolCatalog
import unnamed.sendCompleted
import unnamed.sendStarted

@RunWith(RobolectricTestRunner::class)
class LimitationsTest {
    @Before
    fun start() = PaymentsTestHost.start()

    @Test
    fun theDailyFreeTaskIsUsedUpAndTheLimitIsReached() = runBlocking {
        val limits = component.limitationsServiceProvider.get()
        val tools = component.toolNotificationPublisherProvider.get()
        (tools.events as MutableSharedFlow).subscriptionCount.first { it > 0 }
        assertEquals(ToolAccess.Restricted.Limited(1), limits.checkAccess(ToolCatalog.Compress.Basic))
        assertEquals(ToolAccess.Restricted.ProOnly, limits.checkAccess(ToolCatalog.Compress.Strong))
        assertEquals(ToolAccess.Free, limits.checkAccess(ToolCatalog.Rename))

        // Only a completed run takes a free task.
        tools.sendStarted(ToolCatalog.Compress.Basic)
        tools.sendCompleted(ToolCatalog.Compress.Basic)
        withTimeout(5000) { limits.remainingTasks.first { it == 0 } }
        assertEquals(ToolAccess.Restricted.Limited(0), limits.checkAccess(ToolCatalog.Organize.Merge))
    }

    @Test
    fun withoutFreeTasksEveryLimitedToolNeedsASubscription() {
        PaymentsTestHost.app.getSharedPreferences(PreferencesAppConfigProvider.PREFERENCES, 0).edit()
            .putString("free_tasks", """{"max_free_tasks":0}""").commit()
        val limits = component.limitationsServiceProvider.get()
        assertEquals(ToolAccess.Restricted.Limited(0), limits.checkAccess(ToolCatalog.Compress.Basic))
        assertEquals(0, limits.maxTasks)
    }

    @Test
    fun aSubscriberHasNoLimits() {
        val limits = component.limitationsServiceProvider.get()
        val repository = component.paymentsRepositoryProvider.get()
        PaymentsTestHost.grantPurchase("android_monthly", "token-1")
        // The store's purchases are read again each time the app comes to the foreground.
        Robolectric.buildActivity(Activity::class.java).setup()
        PaymentsTestHost.awaitMain { repository.subscriptionState().value.isSubscribed }
        assertEquals(ToolAccess.Unlimited, limits.checkAccess(ToolCatalog.Compress.Strong))
    }
}
