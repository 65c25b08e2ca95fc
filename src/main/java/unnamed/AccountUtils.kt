/*
 * Holds a helper that turns a Play Billing result into one of two branches chosen by the caller.
 */
package unnamed

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult

/**
 * Only OK counts as success. Every other response code, user cancellation included, runs onError,
 * and whatever the chosen branch returns is passed back.
 */
object AccountUtils {
    /** [onSuccess] for a billing result of OK, else [onError]. */
    fun <T> handleBillingResult(billingResult: BillingResult, onSuccess: () -> T, onError: () -> T): T =
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) onSuccess() else onError()
}
