/*
 * Runs the payment and notification workers one at a time through TestListenableWorkerBuilder,
 * against a local backend started by the test host. Each worker is built by AppWorkerFactory, with
 * the test's Accounts as the account repository it reads and refreshes. The tests check the worker
 * results for several cases: an unconfirmed purchase, a confirmed one, a purchase for another
 * account, a token that is already the account's subscription, a plan switch, a purchase without
 * an account, an unreachable backend, and the free-task notification with its flag off and on.
 */
package com.dalnezo.app.android.payment

import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.workDataOf
import backend.recordPlayPurchase
import com.dalnezo.app.android.payment.PaymentsTestHost.component
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.app.NotificationManager
import com.dalnezo.app.android.limitations.FreeTaskAvailableNotificationPoster
import unnamed.PreferencesAppConfigProvider
import android.net.Uri
import com.dalnezo.app.android.core.domain.account.AccountSignInError
import com.dalnezo.app.android.core.domain.account.AccountStatus
import com.dalnezo.app.android.core.domain.account.SignInCredentials
import com.dalnezo.app.android.core.domain.account.SignUpError
import unnamed.AccountRepository
import unnamed.Outcome
import unnamed.Receipt
import unnamed.SignUpRequest2
import unnamed.SmallpdfAccount
import unnamed.AppWorkerFactory

@RunWith(RobolectricTestRunner::class)
class PaymentWorkersTest {
    /** The account part's repository, as far as the workers use it. */
    private class Accounts(account: SmallpdfAccount?) : AccountRepository {
        /**
         * Starts with the account given to the constructor; a test changes it directly to give the
         * account a store receipt.
         */
        val account = MutableStateFlow(account)
        /**
         * Counts refreshAccount calls, so the tests can check how many runs went on to refresh the
         * account.
         */
        var refreshed = 0

        override fun observeAccount() = account

        /**
         * Returns the current account as a network success. If the account is null, the !! throws.
         */
        override suspend fun refreshAccount(): Outcome<SmallpdfAccount, AccountStatus> {
            refreshed++
            return Outcome.NetworkSuccess(account.value!!)
        }

        override suspend fun signIn(credentials: SignInCredentials): Outcome<SmallpdfAccount, AccountSignInError> = TODO()
        override suspend fun signOut() = TODO()
        override suspend fun signUp(request: SignUpRequest2): Outcome<SmallpdfAccount, SignUpError> = TODO()
        override fun accountManagementUrl(onUrl: (Uri) -> Unit) = TODO()
        override fun subscriptionManagementUrl(onUrl: (Uri, String?) -> Unit) = TODO()
        override fun findToken(): String? = TODO()
    }

    /**
     * JUnit creates a new test instance for each test, so refreshed starts at 0 every time.
     */
    private val accounts = Accounts(SmallpdfAccount("user-1", "user-1@example.com"))

    /**
     * The lambda gives the workers this test's Accounts. The input pairs become the worker's input
     * data, and startWork().get() blocks until the worker's result is ready.
     */
    private inline fun <reified W : ListenableWorker> run(vararg input: Pair<String, String>): ListenableWorker.Result {
        val factory = AppWorkerFactory(component.workers { accounts })
        val worker = TestListenableWorkerBuilder<W>(PaymentsTestHost.app).setWorkerFactory(factory).setInputData(workDataOf(*input)).build()
        return runBlocking { worker.startWork().get() }
    }

    @Test
    fun aConfirmedPurchaseBecomesTheAccountsSubscription() {
        // The backend is stopped in finally, so a failed assertion does not leave it running.
        val backend = PaymentsTestHost.startBackend()
        try {
            // Signs user-1 in on the test host, matching the account_id in the input.
            PaymentsTestHost.signIn("user-1")
            val input = arrayOf("account_id" to "user-1", "purchase_token" to "token-1", "plan_id" to "android_yearly", "currency_code" to "EUR")
            // The store has not confirmed the token: the backend refuses it and the work is not retried.
            assertEquals(ListenableWorker.Result.failure(), run<AcknowledgeAccountSubscriptionWorker>(*input))
            // Once the store has confirmed the token, the same input succeeds.
            backend.recordPlayPurchase("token-1", "android_yearly")
            // Succeeds once the backend accepts the token it now has on record.
            assertEquals(ListenableWorker.Result.success(), run<AcknowledgeAccountSubscriptionWorker>(*input))
            // Only the successful run refreshed the account; the refused one did not.
            assertEquals(1, accounts.refreshed)
            // A purchase for another account is never sent.
            assertEquals(ListenableWorker.Result.failure(), run<AcknowledgeAccountSubscriptionWorker>("account_id" to "user-2", "purchase_token" to "token-1", "plan_id" to "android_yearly"))
        } finally {
            backend.stop()
        }
    }

    @Test
    fun aNewPlanBoughtOnTopOfTheSubscriptionSwitchesIt() {
        val backend = PaymentsTestHost.startBackend()
        try {
            PaymentsTestHost.signIn("user-1")
            // The monthly purchase is confirmed before the first run, so that run succeeds.
            backend.recordPlayPurchase("token-1", "android_monthly")
            val monthly = arrayOf("account_id" to "user-1", "purchase_token" to "token-1", "plan_id" to "android_monthly", "currency_code" to "EUR")
            assertEquals(ListenableWorker.Result.success(), run<AcknowledgeAccountSubscriptionWorker>(*monthly))
            // The account now carries token-1 as its store subscription, as it would after the
            // refresh.
            accounts.account.value = SmallpdfAccount("user-1", "user-1@example.com", googlePlaySubscription = Receipt("sub-1", "active", "android_monthly", "token-1"))
            // The same token again sends nothing.
            assertEquals(ListenableWorker.Result.failure(), run<AcknowledgeAccountSubscriptionWorker>(*monthly))
            // A second, confirmed token for the yearly plan is bought on top of the monthly
            // subscription.
            backend.recordPlayPurchase("token-2", "android_yearly")
            assertEquals(
                ListenableWorker.Result.success(),
                run<AcknowledgeAccountSubscriptionWorker>("account_id" to "user-1", "purchase_token" to "token-2", "plan_id" to "android_yearly"),
            )
            // One refresh for each successful run; the repeated token added none.
            assertEquals(2, accounts.refreshed)
        } finally {
            backend.stop()
        }
    }

    @Test
    fun aPurchaseWithoutAccountIsAcknowledgedOrRetried() {
        val backend = PaymentsTestHost.startBackend()
        // There is no account_id, so this goes through the worker for purchases without an
        // account.
        val input = arrayOf("purchase_token" to "token-3", "plan_id" to "android_monthly", "currency_code" to "EUR")
        try {
            // Unconfirmed: the backend's refusal won't change, so the work fails for good.
            assertEquals(ListenableWorker.Result.failure(), run<PendingPaymentProcessorWorker>(*input))
            // After the store confirms token-3, the same input succeeds.
            backend.recordPlayPurchase("token-3", "android_monthly")
            assertEquals(ListenableWorker.Result.success(), run<PendingPaymentProcessorWorker>(*input))
        } finally {
            // After the backend stops, the next run cannot reach it and should be scheduled again.
            backend.stop()
        }
        // The backend can't be reached: the work is tried again later.
        assertEquals(ListenableWorker.Result.retry(), run<PendingPaymentProcessorWorker>(*input))
    }

    /**
     * The titles of all posted notifications, read from the title extra.
     */
    private fun postedTitles(): List<String?> =
        shadowOf(PaymentsTestHost.app.getSystemService(NotificationManager::class.java)).allNotifications
            .map { it.extras.getString("android.title") }

    @Test
    fun aFreeTaskLeftIsAnnouncedWhenEnabled() {
        // Sets up the test host for this test, which needs no backend.
        PaymentsTestHost.start()
        shadowOf(PaymentsTestHost.app).grantPermissions("android.permission.POST_NOTIFICATIONS")
        // With the flag not yet enabled, the worker fails; the single title checked below shows it
        // posted nothing.
        assertEquals(ListenableWorker.Result.failure(), run<FreeTaskAvailableNotificationPoster>())
        // Enables the flag in the config preferences; commit writes it before the next run.
        PaymentsTestHost.app.getSharedPreferences(PreferencesAppConfigProvider.PREFERENCES, 0).edit()
            .putString("free_task_notifications_enabled", "true").commit()
        assertEquals(ListenableWorker.Result.success(), run<FreeTaskAvailableNotificationPoster>())
        // Exactly one notification, carrying the free-task title, was posted across both runs.
        assertEquals(listOf(PaymentsTestHost.app.getString(com.dalnezo.app.android.R.string.notification_title_free_task_available)), postedTitles())
    }
}
