/*
 * Sets the contract that a store-specific billing client fills in. Purchases are a StateFlow that
 * screens observe, and plans arrive once through a Deferred. Launching a purchase suspends, then
 * hands back a StateFlow of that purchase's progress. In-app messages are shown over an activity
 * and answered through the handler.
 */
package unnamed

import android.app.Activity
import com.android.billingclient.api.QueryProductDetailsParams
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.flow.StateFlow

/** The app's side of an app store's in-app payments: subscription plans, purchases and the purchase flow. */
abstract class InAppPaymentsClient {

    /** The subscription products to ask the store for. */
    class BillingClientConfig(val productDetailsParams: QueryProductDetailsParams)

    abstract fun getPurchasesState(): StateFlow<List<PurchasedSubscription>>

    abstract fun getSubscriptionPlans(): Deferred<List<SubscriptionProduct>>

    abstract suspend fun launchBillingFlow(
        activity: Activity,
        productDetails: SubscriptionProduct,
        plan: SubscriptionProduct.Plan,
        specialOffer: SubscriptionProduct.Plan.Offer?,
        oldSkuId: String?,
        oldPurchaseToken: String?,
    ): StateFlow<PurchaseState>

    abstract fun showInAppMessages(activity: Activity, handler: InAppMessageHandler)
}
