/*
 * Initial and Failed carry no data; Acknowledgement carries the purchase token and whether the
 * purchase was acknowledged.
 */
package unnamed

/** Where the latest purchase flow stands. */
sealed class PurchaseState {
    data object Initial : PurchaseState()

    data object Failed : PurchaseState()

    data class Acknowledgement(val purchaseToken: String, val acknowledged: Boolean) : PurchaseState()
}
