/*
 * Checks where PaymentManagementActivity sends the user to manage a subscription. An account whose
 * store receipt is saved in account storage opens the store's subscriptions page for the receipt's
 * plan. An account without a receipt opens the account's billing page under the API base URL,
 * signed in with the access token. The activity hands off to the browser and finishes at once.
 */
package com.dalnezo.app.android.payment

import android.content.Intent
import com.dalnezo.app.android.payment.PaymentsTestHost.component
import com.dalnezo.app.android.payment.paywall.PaymentManagementActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AuthTokens
import unnamed.Receipt
import unnamed.SmallpdfAccount

@RunWith(RobolectricTestRunner::class)
class PaymentManagementTest {
    /**
     * PaymentsTestHost.start runs before each test so that component is ready.
     */
    @Before
    fun start() = PaymentsTestHost.start()

    /** Opens the subscription's management and returns the page that it hands to the browser. */
    private fun manage(): Intent {
        // Each call builds a new activity, so the account saved just before it decides the target.
        val activity = Robolectric.buildActivity(PaymentManagementActivity::class.java).setup().get()
        // The activity only hands off; it is already finishing once setup returns.
        assertTrue(activity.isFinishing)
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun aStoreSubscriptionIsManagedInTheStoreAndOtherwiseOnTheAccountsBillingPage() {
        val storage = component.accountStorageProvider.get()
        // A store receipt for the yearly plan, with its own token.
        val subscription = Receipt("receipt-1", "active", "android_yearly", "token-1")
        // The account is saved together with its tokens, and the access token is used later for
        // the billing page.
        storage.saveAccount(SmallpdfAccount("user-1", "user-1@example.com", googlePlaySubscription = subscription), AuthTokens("access-1", "refresh-1"))
        assertEquals(
            "https://play.google.com/store/account/subscriptions?sku=android_yearly&package=com.dalnezo.app.android",
            manage().dataString,
        )

        // Without a store subscription the account's billing page opens, signed in with the user's token.
        storage.saveAccount(SmallpdfAccount("user-1", "user-1@example.com"), null)
        // The second save passes null tokens, yet access-1 is expected below, so the tokens saved
        // earlier are still used.
        val page = manage()
        assertEquals(Intent.ACTION_VIEW, page.action)
        // The page is built from the component's API base URL, the billing section and the access
        // token.
        assertEquals(component.apiBaseUrl() + "account?&s=billing-subscription&token=access-1", page.dataString)
    }
}
