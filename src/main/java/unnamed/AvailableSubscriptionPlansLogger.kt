package unnamed

/**
 * Always logs the billing failure and returns an empty plan list.
 */
internal suspend fun AvailableSubscriptionPlansLogger(
  inAppPaymentsClient: DefaultPlayStoreInAppPaymentsClient,
  productDetails: ProductDetailsResult,
): List<AvailableSubscriptionPlan> {
  logError(
    "Failed to retrieve subscription plans",
    buildMap { put("billingResult", productDetails.billingResult) },
    null,
    inAppPaymentsClient.logger,
  )
  return emptyList()
}
