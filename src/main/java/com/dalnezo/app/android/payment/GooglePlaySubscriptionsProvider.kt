/*
 * Mirrors a store subscription product as plain data. Each product has one base plan, which has
 * its own pricing phase and any offers, and each offer is a list of phases. PaymentPlan's
 * constructors turn these into the app's plans.
 */
package com.dalnezo.app.android.payment

/** The subscription plans as Google Play lists them. */
object GooglePlaySubscriptionsProvider {

    data class SubscriptionPlan(
        val productId: String,
        val title: String,
        val description: String,
        val price: String,
        val basePlan: BasePlan,
    ) {
        data class BasePlan(val basePlanId: String, val pricingPhase: PricingPhase, val offers: List<Offer>) {

            data class Offer(val offerId: String, val pricingPhases: List<PricingPhase>)

            /** [billingPeriod] is an ISO 8601 period such as P1M; [priceAmount] is in micros of [currencyCode]. */
            data class PricingPhase(
                val price: String,
                val recurrenceMode: RecurrenceMode,
                val billingCycleCount: Int,
                val billingPeriod: String,
                val priceAmount: Long,
                val currencyCode: String,
            ) {
                /** Play's recurrence modes 1, 2 and 3. */
                enum class RecurrenceMode {
                    INFINITE_RECURRING, FINITE_RECURRING, NON_RECURRING;

                    companion object {
                        /**
                         * Maps mode 1 to INFINITE_RECURRING, 2 to FINITE_RECURRING and 3 to
                         * NON_RECURRING; any other number falls outside entries and throws.
                         */
                        fun from(mode: Int): RecurrenceMode = entries[mode - 1]
                    }
                }
            }
        }
    }
}
