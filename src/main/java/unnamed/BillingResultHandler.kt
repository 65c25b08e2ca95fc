package unnamed

import kotlinx.coroutines.CompletableDeferred

class BillingResultHandler {

    /**
     * Must be assigned before completeDeferred, or the lateinit access throws.
     */
    lateinit var deferred: CompletableDeferred<com.android.billingclient.api.a>

    fun completeDeferred(result: com.android.billingclient.api.a) {
        deferred.complete(result)
    }
}
