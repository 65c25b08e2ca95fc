package com.dalnezo.app.android.payment

import android.app.Activity
import unnamed.PurchaseStream
import unnamed.StateFlowHolder

interface PaymentClient {

    val state: StateFlowHolder

    val purchaseUpdates: StateFlowHolder

    val purchases: PurchaseStream

    /**
     * Launches a purchase for the given product and base plan.
     */
    suspend fun launchPurchase(
        activity: Activity,
        productId: String,
        basePlanId: String?
    ): PurchaseResult

    /**
     * The failure cases form a closed set, so a when over PurchaseResult needs no else branch.
     */
    sealed class PurchaseResult {
        data class Success(val receipt: SubscriptionPurchase, val manualLinkingRequired: Boolean) :
            PurchaseResult()

        sealed class PurchaseFailure : PurchaseResult() {
            data object UserIsAlreadySubscribed : PurchaseFailure()

            data object UserCanceled : PurchaseFailure()

            data object InvalidPlan : PurchaseFailure()

            data object Unknown : PurchaseFailure()
        }
    }
}
