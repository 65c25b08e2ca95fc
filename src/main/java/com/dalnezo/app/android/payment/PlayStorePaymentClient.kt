/*
 * Adapts the store client to PaymentClient. state and purchases are both derived from the client's
 * purchases flow. purchaseUpdates exposes the outcome of the latest billing flow that
 * launchPurchase started. launchPurchase checks for an existing receipt, looks up the product and
 * base plan, runs the flow and waits for its first real outcome.
 */
package com.dalnezo.app.android.payment

import android.app.Activity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import unnamed.InAppPaymentsClient
import unnamed.PurchaseState
import unnamed.PurchaseStream
import unnamed.StateFlowHolder

/** [PaymentClient] on the app store's in-app payments: [state] holds the receipt of the active subscription. */
class PlayStorePaymentClient(private val client: InAppPaymentsClient, scope: CoroutineScope) : PaymentClient {

    /**
     * Starts eagerly with null, so no receipt is reported until the store's first list arrives.
     */
    override val state = StateFlowHolder(
        client.getPurchasesState()
            .map { purchases -> purchases.firstOrNull { it.active }?.let(::SubscriptionPurchase) }
            .stateIn(scope, SharingStarted.Eagerly, null)
    )

    private val latestPurchase = MutableStateFlow<PurchaseState>(PurchaseState.Initial)

    override val purchaseUpdates = StateFlowHolder(latestPurchase)

    override val purchases = PurchaseStream(client.getPurchasesState().map { purchases -> purchases.map(::SubscriptionPurchase) })

    /**
     * A user who already holds an active subscription can't buy another; an unknown product or base plan is
     * an invalid plan. Otherwise the store's purchase flow runs until it fails or the purchase is acknowledged.
     */
    override suspend fun launchPurchase(activity: Activity, productId: String, basePlanId: String?): PaymentClient.PurchaseResult {
        if (latestReceipt() != null) return PaymentClient.PurchaseResult.PurchaseFailure.UserIsAlreadySubscribed
        val product = client.getSubscriptionPlans().await().find { it.productId == productId }
            ?: return PaymentClient.PurchaseResult.PurchaseFailure.InvalidPlan
        // A null basePlanId takes the product's first offer details.
        val plan = product.subscriptionOfferDetails.find { basePlanId == null || it.basePlanId == basePlanId }
            ?: return PaymentClient.PurchaseResult.PurchaseFailure.InvalidPlan
        // Reset before the launch so that purchaseUpdates doesn't show the previous flow's outcome
        // while this one runs.
        latestPurchase.value = PurchaseState.Initial
        // Suspends until the flow emits its first state other than Initial; only that first
        // outcome is used.
        val outcome = client.launchBillingFlow(activity, product, plan, null, null, null).first { it != PurchaseState.Initial }
        latestPurchase.value = outcome
        val receipt = latestReceipt()
        // Success needs an acknowledged purchase and a receipt read after it. Manual linking is
        // flagged when the receipt's owner is empty, and any other outcome maps to Unknown.
        return if (outcome is PurchaseState.Acknowledgement && outcome.acknowledged && receipt != null) {
            PaymentClient.PurchaseResult.Success(receipt, manualLinkingRequired = receipt.owner.isEmpty())
        } else {
            PaymentClient.PurchaseResult.PurchaseFailure.Unknown
        }
    }
}
