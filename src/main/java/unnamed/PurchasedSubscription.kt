package unnamed

import com.android.billingclient.api.Purchase

data class PurchasedSubscription(
    val id: String,
    val products: List<String>,
    val active: Boolean,
    val acknowledged: Boolean,
    val renewsAutomatically: Boolean,
    val accountId: String?,
    val profileId: String?,
    val developerPayload: String?
) {

    /**
     * Active only when the purchase state is PURCHASED; pending or unspecified purchases map to
     * inactive.
     */
    constructor(purchase: Purchase) : this(
        id = purchase.purchaseToken,
        products = purchase.products,
        active = purchase.purchaseState == Purchase.PurchaseState.PURCHASED,
        acknowledged = purchase.isAcknowledged,
        renewsAutomatically = purchase.isAutoRenewing,
        accountId = purchase.accountIdentifiers?.obfuscatedAccountId,
        profileId = purchase.accountIdentifiers?.obfuscatedProfileId,
        developerPayload = purchase.developerPayload
    )
}
