package com.dalnezo.app.android.payment

import com.dalnezo.app.android.payment.GooglePlaySubscriptionsProvider.SubscriptionPlan.BasePlan
import com.dalnezo.app.android.payment.GooglePlaySubscriptionsProvider.SubscriptionPlan.BasePlan.PricingPhase

/**
 * Loads the available plans and resolves the base plan product details.
 */
class AvailablePlansLoader(private val repository: DefaultPaymentsRepository) {

    /**
     * Only products named by the configured monthly or yearly plan are kept, in the order
     * awaitProducts returns them.
     */
    suspend fun load(): List<GooglePlaySubscriptionsProvider.SubscriptionPlan> {
        val plans = SubscriptionPlansAppConfiguration.load(repository.appConfigProvider)
        val result = repository.playStoreInAppPaymentsClient.getSubscriptionPlans().await()
            .filter { it.productId in listOfNotNull(plans.monthlyPlan?.productId, plans.yearlyPlan?.productId) }
            .map {
                // Configured base plan of the product, else the base plan of its first offer
                val basePlanId = when (it.productId) {
                    // If both plans name the same product, this branch matches first, so the
                    // monthly base plan is used.
                    plans.monthlyPlan?.productId -> plans.monthlyPlan!!.basePlanId
                    plans.yearlyPlan?.productId -> plans.yearlyPlan!!.basePlanId
                    else -> requireNotNull(it.subscriptionOfferDetails.firstOrNull()?.basePlanId)
                }
                // Throws NoSuchElementException when the product has no offer with the configured
                // base plan id, which fails the whole load.
                val offer = it.subscriptionOfferDetails.first { candidate -> candidate.basePlanId == basePlanId }
                val phase = offer.pricingPhase

                // Both the base plan phase and each offer's phases are copied field by field, with
                // the recurrence mode converted through RecurrenceMode.from.
                GooglePlaySubscriptionsProvider.SubscriptionPlan(
                    it.productId,
                    it.title,
                    it.description,
                    it.price,
                    BasePlan(
                        offer.basePlanId,
                        PricingPhase(
                            phase.price,
                            PricingPhase.RecurrenceMode.from(phase.recurrenceMode),
                            phase.billingCycleCount,
                            phase.billingPeriod,
                            phase.priceAmount,
                            phase.currencyCode
                        ),
                        offer.offerTags.map { specialOffer ->
                            BasePlan.Offer(
                                specialOffer.id,
                                specialOffer.pricingPhases.map { pricingPhase ->
                                    PricingPhase(
                                        pricingPhase.price,
                                        PricingPhase.RecurrenceMode.from(pricingPhase.recurrenceMode),
                                        pricingPhase.billingCycleCount,
                                        pricingPhase.billingPeriod,
                                        pricingPhase.priceAmount,
                                        pricingPhase.currencyCode
                                    )
                                }
                            )
                        }
                    )
                )
            }
        return result
    }
}
