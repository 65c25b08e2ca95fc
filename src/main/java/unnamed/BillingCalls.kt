/*
 * Runs Play Billing calls from coroutines: connects the client on demand, turns a failed setup
 * into BillingConnectionException, and returns every outcome as a kotlin.Result.
 */
package unnamed

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** Thrown when the billing client can't connect to the store. */
class BillingConnectionException(val billingResult: BillingResult) : Exception(billingResult.toString())

/**
 * Runs [call] on [billingClient], connecting it to the store first when it is not connected. A failed
 * connection or a thrown call gives a failure.
 */
suspend fun <T> awaitBillingCall(billingClient: BillingClient, call: suspend BillingClient.() -> T): kotlin.Result<T> = runCatching {
    if (!billingClient.isReady) {
        val setup = suspendCancellableCoroutine { continuation ->
            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    // Resumes only while the caller is still waiting, so a cancelled wait drops
                    // the setup result.
                    if (continuation.isActive) continuation.resume(billingResult)
                }

                // Later disconnects are ignored here; the next call finds isReady false and
                // connects again.
                override fun onBillingServiceDisconnected() {}
            })
        }
        if (setup.responseCode != BillingClient.BillingResponseCode.OK) throw BillingConnectionException(setup)
    }
    billingClient.call()
}
