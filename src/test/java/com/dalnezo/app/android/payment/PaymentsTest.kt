/*
 * Runs the payments repository against the app's own component graph under Robolectric, with
 * PaymentsTestHost.start run before each test. The tests read the plan list from availablePlans,
 * which follows the subscription_plans preference when one is set. They launch a purchase that the
 * billing layer answers as a failure. They also pick the free-trial offer out of the plans that
 * AvailablePlansLoader loads.
 */
package com.dalnezo.app.android.payment

import android.app.Activity
import com.dalnezo.app.android.payment.PaymentsTestHost.component
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.PreferencesAppConfigProvider

@RunWith(RobolectricTestRunner::class)
class PaymentsTest {
    @Before
    fun start() = PaymentsTestHost.start()

    @Test
    fun plansAreListedAndAPurchaseAnswersUnpaid() = runBlocking {
        val repository = component.paymentsRepositoryProvider.get()
        val plans = repository.availablePlans().await()
        // Plans come back monthly first, then yearly, each paired with its base plan id, so index
        // 1 below is the yearly plan.
        assertEquals(listOf("android_monthly" to "p1m", "android_yearly" to "p1y"), plans.map { it.id.value to it.basePlanId })
        assertEquals(12, plans[1].details.price.period.months)

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The launch needs a live activity; for this yearly product the client answers
        // PurchaseFailure.Unknown.
        val result = repository.paymentClient.launchPurchase(activity, "android_yearly", "p1y")
        assertEquals(PaymentClient.PurchaseResult.PurchaseFailure.Unknown, result)
        // A failed purchase leaves the subscription state as it was, so the user is still not
        // subscribed.
        assertFalse(repository.subscriptionState().value.isSubscribed)
    }

    @Test
    fun onlyTheConfiguredPlansAreOffered() = runBlocking {
        // commit writes synchronously, so the config is stored before the repository reads it; a
        // null monthly_plan leaves only the yearly plan offered.
        PaymentsTestHost.app.getSharedPreferences(PreferencesAppConfigProvider.PREFERENCES, 0).edit()
            .putString("subscription_plans", """{"yearly_plan":{"product_id":"android_yearly","base_plan_id":"p1y"},"monthly_plan":null}""")
            .commit()
        val plans = component.paymentsRepositoryProvider.get().availablePlans().await()
        assertEquals(listOf("android_yearly"), plans.map { it.id.value })
    }

    @Test
    fun theFreeTrialIsFoundAmongTheSpecialOffers() = runBlocking {
        // The cast reaches the concrete repository, which AvailablePlansLoader is built on.
        val repository = component.paymentsRepositoryProvider.get() as DefaultPaymentsRepository
        val offer = AvailablePlansLoader(repository).load().firstWithFreeTrial()
        assertEquals("freetrial", offer?.offerId)
        assertEquals("P7D", offer?.pricingPhases?.first()?.billingPeriod)
    }
}
