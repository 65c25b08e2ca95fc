package unnamed

import androidx.annotation.RecentlyNonNull
import com.android.billingclient.api.BillingResult

/**
 * Pairs a billing result with the product details list, which may be null.
 */
data class ProductDetailsResult(
    @RecentlyNonNull val billingResult: BillingResult,
    val productDetailsList: ArrayList<*>?
)
