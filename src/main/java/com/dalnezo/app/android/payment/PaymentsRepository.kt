/*
 * Builds the payment state from one source, the store client's purchases flow. That flow drives
 * the subscription state, the PlayStorePaymentClient and, through the init collector, the backend
 * acknowledgement work. The flows are shared eagerly in the injected scope, so collection starts
 * when the repository is made and lasts as long as that scope. availablePlans loads the configured
 * plans in the same scope and wraps each one as a PaymentPlan.
 */
package com.dalnezo.app.android.payment

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import unnamed.AppConfigProvider
import unnamed.InAppPaymentsClient
import unnamed.PurchasedSubscription

/** The user's subscription and the plans that can be bought. */
interface PaymentsRepository {
    val paymentClient: PaymentClient

    fun subscriptionState(): StateFlow<SubscriptionState>

    /** The receipt of the store subscription in force, if any. */
    fun subscriptionPurchase(): StateFlow<SubscriptionPurchase?>

    /** The configured plans that the store offers; empty when the store lists none of them. */
    fun availablePlans(): Deferred<List<PaymentPlan>>
}

class DefaultPaymentsRepository(
    val appConfigProvider: AppConfigProvider,
    val playStoreInAppPaymentsClient: InAppPaymentsClient,
    private val workManager: WorkManager,
    private val scope: CoroutineScope,
) : PaymentsRepository {

    init {
        // Each store purchase in force is acknowledged to the backend once, for its account when it was
        // bought signed in, else kept there for a later sign-in.
        scope.launch { playStoreInAppPaymentsClient.getPurchasesState().collect { enqueueAcknowledgements(it) } }
    }

    override val paymentClient: PaymentClient = PlayStorePaymentClient(playStoreInAppPaymentsClient, scope)

    /**
     * Only the first active purchase counts. Until the store's first list arrives, the state holds
     * no subscription, so isSubscribed reads false.
     */
    private val subscriptionState: StateFlow<SubscriptionState> = playStoreInAppPaymentsClient.getPurchasesState()
        .map { SubscriptionState(it.firstOrNull { purchase -> purchase.active }) }
        .stateIn(scope, SharingStarted.Eagerly, SubscriptionState(null))

    override fun subscriptionState(): StateFlow<SubscriptionState> = subscriptionState

    @Suppress("UNCHECKED_CAST")
    override fun subscriptionPurchase(): StateFlow<SubscriptionPurchase?> = paymentClient.state.stateFlow as StateFlow<SubscriptionPurchase?>

    /**
     * Each call starts a new load in the repository's scope; calls don't share one result.
     */
    override fun availablePlans(): Deferred<List<PaymentPlan>> = scope.async {
        AvailablePlansLoader(this@DefaultPaymentsRepository).load().map { PaymentPlan(it) }
    }

    suspend fun enqueueAcknowledgements(purchases: List<PurchasedSubscription>) {
        for (purchase in purchases.filter { it.active }) {
            // A purchase with no products is skipped, and a purchase of several products is
            // acknowledged under its first product only.
            val plan = purchase.products.firstOrNull() ?: continue
            // The currency comes from the first offer's pricing phase of the matching store plan;
            // it is null when the store lists no such plan.
            val currency = playStoreInAppPaymentsClient.getSubscriptionPlans().await()
                .firstOrNull { it.productId == plan }?.subscriptionOfferDetails?.firstOrNull()?.pricingPhase?.currencyCode
            val input = workDataOf("purchase_token" to purchase.id, "plan_id" to plan, "currency_code" to currency, "account_id" to purchase.accountId)
            val request = if (purchase.accountId != null) {
                OneTimeWorkRequestBuilder<AcknowledgeAccountSubscriptionWorker>()
            } else {
                OneTimeWorkRequestBuilder<PendingPaymentProcessorWorker>()
            }.setInputData(input).setConstraints(Constraints(requiredNetworkType = NetworkType.CONNECTED)).build()
            // The unique work is named by the purchase token and uses KEEP, so a later emission of
            // the same purchase adds nothing while its work is still pending or running.
            workManager.enqueueUniqueWork("acknowledge:" + purchase.id, ExistingWorkPolicy.KEEP, request)
        }
    }
}
