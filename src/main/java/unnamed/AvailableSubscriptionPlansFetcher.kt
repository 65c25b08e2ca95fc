package unnamed

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetailsResult

class AvailableSubscriptionPlansFetcher(private val client: DefaultPlayStoreInAppPaymentsClient) {

    /**
     * Passes 3 as the retry limit to runWithRetries; each try receives its attempt number.
     */
    suspend fun fetch(billingClient: BillingClient): ProductDetailsResult = SuspendHelpers.runWithRetries(
        RetryCondition(0),
        SubscriptionPlansRequestFetcher(client, billingClient)::fetch,
        3
    )
}
