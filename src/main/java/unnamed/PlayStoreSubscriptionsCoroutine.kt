package unnamed

class PlayStoreSubscriptionsCoroutine(
    val client: DefaultPlayStoreInAppPaymentsClient
) {
    /**
     * Each attempt logs its number before querying; RetryPredicate(1) governs whether a failed
     * attempt is repeated.
     */
    suspend fun run(billingClient: BillingClientBase): Any? =
        withRetry(RetryPredicate(1)) { attempt: Int ->
            client.logger.buildLogger(
                LogEntry(
                    attempt.productName(
                        "Retrieving active subscriptions... Try: "
                    ),
                    LogBuilder.named("builder"),
                    null
                )
            )
            val query = PurchasesQuery(16)
            val deferred = DeferredFactory.create()
            val listener = PurchasesListener()
            listener.deferred = deferred
            // The listener holds the deferred, and await suspends until it is completed with the
            // purchases result.
            billingClient.coroutineSub(query, listener)
            deferred.await()
        }
}
