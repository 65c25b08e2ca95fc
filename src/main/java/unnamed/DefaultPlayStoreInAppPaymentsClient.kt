package unnamed

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.InAppMessageParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.PlayBillingStandIn
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class DefaultPlayStoreInAppPaymentsClient(
    private val billingClientConfig: InAppPaymentsClient.BillingClientConfig,
    billingClientBuilder: PlayBillingStandIn.Builder,
    coroutineDispatcher: CoroutineDispatcher,
    internal val logger: LogDispatcher
) : InAppPaymentsClient() {
    /**
     * SupervisorJob keeps a failure in one launched child from cancelling the other jobs in this
     * scope.
     */
    private val coroutineScope: CoroutineScope = CoroutineScope(SupervisorJob() + coroutineDispatcher)
    /**
     * Shared by every call to launchBillingFlow and updated by acknowledgements, so the returned
     * flow can show results of purchases other than the one just launched.
     */
    private val purchaseState = MutableStateFlow<PurchaseState>(PurchaseState.Initial)
    private val billingClient: BillingClient
    private val subscriptionPlans: Deferred<List<SubscriptionProduct>>
    private val purchasesState = MutableStateFlow(emptyList<PurchasedSubscription>())

    /**
     * A getter builds a new listener on each read; it is read once, when the billing client is
     * built in init.
     */
    private val purchaseUpdatedListener: PurchasesUpdatedListener
        get() = PurchasesUpdatedListener { _, purchases ->
            if (purchases != null) {
                coroutineScope.launch {
                    processPurchases(purchases.map { PurchasedSubscription(it) })
                }
            }
        }

    init {
        billingClient = billingClientBuilder
            .setListener(purchaseUpdatedListener)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()
        // Plan fetching starts at construction and its result is shared by every caller of
        // getSubscriptionPlans; a failed or non-OK query resolves to an empty list rather than
        // throwing.
        this.subscriptionPlans = coroutineScope.async { this@DefaultPlayStoreInAppPaymentsClient.fetchSubscriptionPlans() }
        coroutineScope.launch {
            // Re-syncs purchases every time the app comes back to the foreground.
            ProcessLifecycleOwner.get().lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                runCatching {
                    val purchases = fetchPurchases()
                    val acknowledgedPurchases = processPurchases(purchases)
                    // If any purchase was acknowledged by this pass, the list is queried again so
                    // the published state reflects the acknowledged flags; otherwise the first
                    // result is reused. Failures inside are swallowed by runCatching so one bad
                    // resume does not stop later resumes.
                    purchasesState.value = if (acknowledgedPurchases.isEmpty()) purchases else fetchPurchases()
                }
            }
        }
    }

    private suspend fun acknowledgePurchase(purchase: PurchasedSubscription): Boolean {
        val result = awaitBillingCall(billingClient) {
            acknowledgePurchase(
                AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.id)
                    .build()
            )
        }
        return result.fold(
            onSuccess = {
                purchaseState.value = PurchaseState.Acknowledgement(purchase.id, true)
                LogHelpers.log(
                    message = "Successfully acknowledged purchase ${PurchaseTokenFormatter.format(purchase.id)}",
                    context = buildMap<String, Any?> { },
                    throwable = null,
                    logger = logger
                )
                true
            },
            onFailure = {
                purchaseState.value = PurchaseState.Acknowledgement(purchase.id, false)
                LogHelpers.log(
                    message = "Failed to acknowledge purchase ${PurchaseTokenFormatter.format(purchase.id)}",
                    context = buildMap<String, Any?> {
                        put("billingResult", result)
                    },
                    throwable = null,
                    logger = logger
                )
                false
            }
        )
    }

    /**
     * A failed call or a non-OK billing result both give an empty list, so callers cannot tell "no
     * purchases" from an error.
     */
    private suspend fun fetchPurchases(): List<PurchasedSubscription> {
        return awaitBillingCall(billingClient) {
            queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()
            )
        }.fold(
            onSuccess = { purchasesResult ->
                AccountUtils.handleBillingResult(
                    purchasesResult.billingResult,
                    { purchasesResult.purchasesList.map { PurchasedSubscription(it) } },
                    { emptyList() }
                )
            },
            onFailure = { emptyList() }
        )
    }

    private suspend fun fetchSubscriptionPlans(): List<SubscriptionProduct> {
        return awaitBillingCall(billingClient) {
            queryProductDetails(billingClientConfig.productDetailsParams)
        }.fold(
            onSuccess = { productsResult ->
                AccountUtils.handleBillingResult(
                    productsResult.billingResult,
                    { productsResult.productDetailsList.orEmpty().map { SubscriptionProduct(it) } },
                    { emptyList() }
                )
            },
            onFailure = { emptyList() }
        )
    }

    internal suspend fun processPurchases(purchases: List<PurchasedSubscription>): List<PurchasedSubscription> {
        // Only unacknowledged purchases are sent for acknowledgement. Each runs in its own async
        // child of the supervisor scope, so the calls proceed in parallel; an empty input yields
        // an empty result without any billing call.
        val results = purchases.filterNot(PurchasedSubscription::acknowledged)
            .map { purchase ->
                coroutineScope.async { purchase to acknowledgePurchase(purchase) }
            }.awaitAll()
        return results.onEach { (purchase, acknowledged) ->
            logger.dispatch(
                ErrorReport(
                    message = "Processed purchase",
                    payload = buildMap<String, Any?> {
                        put("purchase", purchase.id)
                        put("acknowledged", acknowledged)
                    },
                    cause = null
                )
            )
        }.filter(Pair<PurchasedSubscription, Boolean>::second).map(Pair<PurchasedSubscription, Boolean>::first)
    }

    override fun getPurchasesState(): StateFlow<List<PurchasedSubscription>> {
        return purchasesState
    }

    override fun getSubscriptionPlans(): Deferred<List<SubscriptionProduct>> {
        return subscriptionPlans
    }

    override suspend fun launchBillingFlow(
        activity: Activity,
        productDetails: SubscriptionProduct,
        plan: SubscriptionProduct.Plan,
        specialOffer: SubscriptionProduct.Plan.Offer?,
        oldSkuId: String?,
        oldPurchaseToken: String?
    ): StateFlow<PurchaseState> {
        // A plan that does not belong to the product fails the flow at once without contacting the
        // billing client.
        if (plan !in productDetails.subscriptionOfferDetails) {
            LogHelpers.log(
                message = "Plan is not found for the given product",
                context = buildMap<String, Any?> {
                    put("product", productDetails.productId)
                    put("plan", plan.basePlanId)
                },
                throwable = null,
                logger = logger
            )
            purchaseState.value = PurchaseState.Failed
            return purchaseState
        }
        // With no special offer, or one the plan does not list among its tags, the plan's own
        // offer token is used; only an eligible offer supplies its own token.
        val offerToken = when {
            specialOffer == null -> plan.offerToken
            specialOffer !in plan.offerTags -> {
                LogHelpers.log(
                    message = "User is not eligible for the special offer",
                    context = buildMap<String, Any?> {
                        put("product", productDetails.productId)
                        put("plan", plan.basePlanId)
                        put("offer", specialOffer.id)
                    },
                    throwable = null,
                    logger = logger
                )
                plan.offerToken
            }
            else -> specialOffer.token
        }
        logger.dispatch(
            ErrorReport(
                message = "Launching purchase flow for product",
                payload = buildMap<String, Any?> {
                    put("product", productDetails.productId)
                    put("plan", plan.basePlanId)
                    put("specialOffer", specialOffer?.id)
                },
                cause = null,
            )
        )
        val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
            .setProductDetails(requireNotNull(productDetails.offerDetails))
            .setOfferToken(offerToken)
            .build()
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(listOf(productDetailsParams))
            .apply {
                // The profile id is set only when an account id is also set; a purchase token
                // without an sku id is ignored.
                if (oldSkuId != null) {
                    setObfuscatedAccountId(oldSkuId)
                    if (oldPurchaseToken != null) {
                        setObfuscatedProfileId(oldPurchaseToken)
                    }
                }
            }
            .build()
        awaitBillingCall(billingClient) {
            launchBillingFlow(activity, billingFlowParams)
        }.fold(
            onSuccess = { result ->
                val billingResult = result!!
                AccountUtils.handleBillingResult(
                    billingResult,
                    { true },
                    {
                        purchaseState.value = PurchaseState.Failed
                        false
                    }
                )
            },
            onFailure = {
                purchaseState.value = PurchaseState.Failed
            }
        )
        // Returned even after a successful launch, when it may still hold the value from an
        // earlier flow.
        return purchaseState
    }

    override fun showInAppMessages(activity: Activity, handler: InAppMessageHandler) {
        // Only transactional in-app messages are requested.
        val params = InAppMessageParams.newBuilder()
            .addInAppMessageCategoryToShow(InAppMessageParams.InAppMessageCategoryId.TRANSACTIONAL)
            .build()
        billingClient.showInAppMessages(activity, params) { inAppMessageResult ->
            handler.handle(inAppMessageResult)
        }
    }
}
