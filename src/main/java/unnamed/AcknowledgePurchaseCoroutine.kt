package unnamed

import kotlinx.coroutines.CompletableDeferred

class AcknowledgePurchaseCoroutine(
  val client: DefaultPlayStoreInAppPaymentsClient,
  val purchase: PurchasedSubscription,
) : suspend (BillingClientBase) -> Any? {

  override suspend fun invoke(billingClient: BillingClientBase): Any? {
    return retry(RetryPolicy(1), AcknowledgeAttemptCoroutine(client, purchase, billingClient))
  }

  // One acknowledge attempt; receives the attempt number from the retry loop.
  class AcknowledgeAttemptCoroutine(
    val client: DefaultPlayStoreInAppPaymentsClient,
    val purchase: PurchasedSubscription,
    val billingClient: BillingClientBase,
  ) : suspend (Int) -> Any? {

    override suspend fun invoke(attempt: Int): Any? {
      val logger = client.logger
      // The token is passed through Redactor.redact before it reaches the log.
      logDebug(
        "Acknowledging purchase: " + Redactor.redact(purchase.id) + ": Try " + attempt,
        logTag("builder"),
        null,
        logger,
      )
      // A purchase without an id throws IllegalArgumentException here, after the attempt has
      // already been logged.
      val token = purchase.id ?: throw IllegalArgumentException("Purchase token must be set")
      val params = AcknowledgeRequest()
      params.purchaseToken = token
      // The handler holds this deferred and is passed to acknowledgePurchase. await suspends until
      // the deferred is completed and returns its value.
      val deferred = CompletableDeferred<Any?>()
      val handler = BillingResultHandler()
      handler.deferred = deferred
      billingClient.acknowledgePurchase(params, handler)
      return deferred.await()
    }
  }
}
