package unnamed

class SubscriptionPlansLoader(
    private val client: DefaultPlayStoreInAppPaymentsClient,
    private val request: ProductDetailsResult,
) {
    fun load(): List<SubscriptionPlan> {
        // One product that fails to map discards the whole list, not just that entry.
        val plansResult = runCatching {
            request.productDetailsList.map { SubscriptionPlan(it) }
        }
        val logger = client.logger
        plansResult.getOrNull()?.let { plans ->
            logger.e("Successfully retrieved subscription plans")
            plans.forEach { plan ->
                logger.e("Subscription plan:") {
                    put("plan", plan.toString())
                }
            }
        }
        plansResult.exceptionOrNull()?.let { error ->
            logger.e("Failed to retrieve subscription plans", error)
        }
        // On failure the error has already been logged and callers get an empty list, never an
        // exception.
        return plansResult.getOrElse { emptyList() }
    }
}
