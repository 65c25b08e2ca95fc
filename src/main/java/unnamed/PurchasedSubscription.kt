package unnamed

import com.android.billingclient.api.Purchase

data class PurchasedSubscription(
    val id: PurchasedItem.Id,
    val products: List<Product.Id>,
    val active: Boolean,
    val acknowledged: Boolean,
    val renewsAutomatically: Boolean,
    val accountId: String?,
    val profileId: String?,
    val developerPayload: String?
) : PurchasedItem() {

    /**
     * Active only when the purchase state is PURCHASED; pending or unspecified purchases map to
     * inactive.
     */
    constructor(purchase: Purchase) : this(
        id = PurchasedItem.Id(purchase.purchaseToken),
        products = purchase.products.map { Product.Id(it) },
        active = purchase.purchaseState == Purchase.PurchaseState.PURCHASED,
        acknowledged = purchase.isAcknowledged,
        renewsAutomatically = purchase.isAutoRenewing,
        accountId = purchase.accountIdentifiers?.obfuscatedAccountId,
        profileId = purchase.accountIdentifiers?.obfuscatedProfileId,
        developerPayload = purchase.developerPayload
    )
}
