package unnamed

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetailsResult
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails

class SubscriptionPlansRequestFetcher(
    private val client: DefaultPlayStoreInAppPaymentsClient,
    private val billingClient: BillingClient,
) {
    suspend fun fetch(attempt: Int): ProductDetailsResult {
        // Logs every attempt together with the configured product list before querying.
        client.logger.dispatch(
            ErrorReport(
                "Retrieving subscription plans... Try: $attempt",
                buildMap { put("config", client.billingClientConfig.productQueryItems.joinToString()) },
                null
            )
        )
        // Every configured item is requested as a subscription product.
        val subscriptionQuery = QueryProductDetailsParams.newBuilder()
            .setProductList(
                client.billingClientConfig.productQueryItems
                    .map {
                        QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(it.productId)
                            .setProductType(BillingClient.ProductType.SUBS)
                            .build()
                    }
            )
            .build()

        // The billing suspend extension returns once Play billing delivers a result.
        return billingClient.queryProductDetails(subscriptionQuery)
    }
}
