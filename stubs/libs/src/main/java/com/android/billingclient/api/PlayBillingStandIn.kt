// Stand-in for Google Play Billing, which can't be had here: the real BillingClient (billing 7.1.1) finds no
// Play Store to bind to and answers BILLING_UNAVAILABLE. This BillingClient connects, lists the subscription
// products of its catalogue (billing/catalog.json, in the Play Billing JSON form) and answers unpaid: it makes
// no purchase and owns none. Only a test's own call (grantPurchase) gives it a purchase.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import org.json.JSONArray
import org.json.JSONObject

class PlayBillingStandIn private constructor(
    private val context: Context,
    private val listener: PurchasesUpdatedListener,
) : BillingClient() {

    /** The same calls as [BillingClient.Builder], building this stand-in. */
    class Builder(private val context: Context) {
        private var listener: PurchasesUpdatedListener? = null

        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }

        /**
         * params is ignored, and build never checks that this was called, whereas the library's
         * build throws when pending purchases were not enabled.
         */
        fun enablePendingPurchases(params: PendingPurchasesParams) = apply { }

        fun build(): BillingClient =
            PlayBillingStandIn(context, requireNotNull(listener) { "Please provide a valid listener for purchases updates." })
    }

    private var state = ConnectionState.DISCONNECTED
    private val owned = mutableListOf<Purchase>()
    private val acknowledged = mutableSetOf<String>()

    private val catalog: List<ProductDetails> by lazy {
        val text = PlayBillingStandIn::class.java.getResourceAsStream("/billing/catalog.json")!!.reader().readText()
        val array = JSONArray(text)
        (0 until array.length()).map { ProductDetails(array.getJSONObject(it).toString()) }
    }

    /** A test's own call: the store now owns [purchase] for this user, as if it had been bought. */
    fun grantPurchase(purchase: Purchase) {
        owned += purchase
        listener.onPurchasesUpdated(result(BillingResponseCode.OK), listOf(purchase))
    }

    override fun startConnection(listener: BillingClientStateListener) {
        // The listener is called before this returns, and a client closed by endConnection
        // connects again; the library answers later on the main thread and will not reuse a closed
        // client.
        state = ConnectionState.CONNECTED
        listener.onBillingSetupFinished(result(BillingResponseCode.OK))
    }

    override fun endConnection() {
        state = ConnectionState.CLOSED
    }

    override fun isReady(): Boolean = state == ConnectionState.CONNECTED

    override fun getConnectionState(): Int = state

    override fun isFeatureSupported(feature: String): BillingResult =
        result(if (feature == FeatureType.PRODUCT_DETAILS || feature == FeatureType.SUBSCRIPTIONS) BillingResponseCode.OK else BillingResponseCode.FEATURE_NOT_SUPPORTED)

    override fun queryProductDetailsAsync(params: QueryProductDetailsParams, listener: ProductDetailsResponseListener) {
        if (!isReady) return listener.onProductDetailsResponse(result(BillingResponseCode.SERVICE_DISCONNECTED), emptyList())
        // The params keep their products in an obfuscated list: each entry is a QueryProductDetailsParams.Product.
        val asked = params.zza().map { (it as QueryProductDetailsParams.Product).let { product -> product.zza() to product.zzb() } }.toSet()
        listener.onProductDetailsResponse(result(BillingResponseCode.OK), catalog.filter { (it.productId to it.productType) in asked })
    }

    override fun queryPurchasesAsync(params: QueryPurchasesParams, listener: PurchasesResponseListener) {
        if (!isReady) return listener.onQueryPurchasesResponse(result(BillingResponseCode.SERVICE_DISCONNECTED), emptyList())
        // Every owned purchase comes back whatever product type params ask for, whereas the
        // library returns only purchases of that type.
        listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), owned.map(::withAcknowledgement))
    }

    override fun queryPurchasesAsync(skuType: String, listener: PurchasesResponseListener) =
        queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(skuType).build(), listener)

    override fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        val token = params.purchaseToken
        // There is no isReady check, so this answers even when disconnected, where the library
        // gives SERVICE_DISCONNECTED.
        if (owned.none { it.purchaseToken == token }) return listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.ITEM_NOT_OWNED))
        acknowledged += token
        listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK))
    }

    /** No purchase is made: the store's purchase screen can't be shown here. */
    override fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        // This fails even when connected, whatever params hold.
        val answer = result(BillingResponseCode.BILLING_UNAVAILABLE, "Google Play Billing is not available")
        listener.onPurchasesUpdated(answer, null)
        return answer
    }

    override fun showInAppMessages(activity: Activity, params: InAppMessageParams, listener: InAppMessageResponseListener): BillingResult {
        listener.onInAppMessageResponse(InAppMessageResult(InAppMessageResult.InAppMessageResponseCode.NO_ACTION_NEEDED, null))
        return result(BillingResponseCode.OK)
    }

    /**
     * The answer is always ITEM_NOT_OWNED, even for a purchase given by grantPurchase, which stays
     * owned.
     */
    override fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) =
        listener.onConsumeResponse(result(BillingResponseCode.ITEM_NOT_OWNED), params.purchaseToken)

    /**
     * The library serves purchase history, but here it answers FEATURE_NOT_SUPPORTED.
     */
    override fun queryPurchaseHistoryAsync(params: QueryPurchaseHistoryParams, listener: PurchaseHistoryResponseListener) =
        listener.onPurchaseHistoryResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED), null)

    override fun queryPurchaseHistoryAsync(skuType: String, listener: PurchaseHistoryResponseListener) =
        listener.onPurchaseHistoryResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED), null)

    override fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) =
        listener.onSkuDetailsResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED), null)

    override fun getBillingConfigAsync(params: GetBillingConfigParams, listener: BillingConfigResponseListener) =
        listener.onBillingConfigResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED), null)

    override fun isAlternativeBillingOnlyAvailableAsync(listener: AlternativeBillingOnlyAvailabilityListener) =
        listener.onAlternativeBillingOnlyAvailabilityResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED))

    override fun createAlternativeBillingOnlyReportingDetailsAsync(listener: AlternativeBillingOnlyReportingDetailsListener) =
        listener.onAlternativeBillingOnlyTokenResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED), null)

    override fun showAlternativeBillingOnlyInformationDialog(activity: Activity, listener: AlternativeBillingOnlyInformationDialogListener) =
        result(BillingResponseCode.FEATURE_NOT_SUPPORTED)

    override fun isExternalOfferAvailableAsync(listener: ExternalOfferAvailabilityListener) =
        listener.onExternalOfferAvailabilityResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED))

    override fun createExternalOfferReportingDetailsAsync(listener: ExternalOfferReportingDetailsListener) =
        listener.onExternalOfferReportingDetailsResponse(result(BillingResponseCode.FEATURE_NOT_SUPPORTED), null)

    override fun showExternalOfferInformationDialog(activity: Activity, listener: ExternalOfferInformationDialogListener) =
        result(BillingResponseCode.FEATURE_NOT_SUPPORTED)

    /** The owned purchase as the store reports it now, with its acknowledged flag. */
    private fun withAcknowledgement(purchase: Purchase): Purchase =
        if (purchase.purchaseToken !in acknowledged) purchase
        else Purchase(JSONObject(purchase.originalJson).put("acknowledged", true).toString(), purchase.signature)

    private fun result(code: Int, message: String = "") =
        BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build()
}
