/*
 * Maps a billing library ProductDetails into plain data. Each base plan becomes a Plan, and every
 * offer is attached to the plan whose basePlanId it shares. The summary price is the formatted
 * price of the last pricing phase of the first base plan, or an empty string when the product has
 * no base plan. The original details are kept in offerDetails.
 */
package unnamed

import com.android.billingclient.api.ProductDetails

/**
 * A subscription product as the store lists it: its base plans, each with the special offers that the user
 * may take on it.
 */
data class SubscriptionProduct(
    val productId: String,
    val title: String,
    val description: String,
    val price: String,
    val subscriptionOfferDetails: List<Plan>,
    val offerDetails: ProductDetails?,
) {
    /** The store's offers without an offer id are base plans; the others are offers on their base plan. */
    constructor(details: ProductDetails) : this(
        productId = details.productId,
        title = details.title,
        description = details.description,
        price = details.subscriptionOfferDetails.orEmpty().firstOrNull { it.offerId == null }
            ?.pricingPhases?.pricingPhaseList?.lastOrNull()?.formattedPrice.orEmpty(),
        subscriptionOfferDetails = details.subscriptionOfferDetails.orEmpty().filter { it.offerId == null }.map { base ->
            Plan(
                basePlanId = base.basePlanId,
                offerToken = base.offerToken,
                pricingPhase = PricingPhase(base.pricingPhases.pricingPhaseList.last()),
                offerTags = details.subscriptionOfferDetails.orEmpty()
                    .filter { it.offerId != null && it.basePlanId == base.basePlanId }
                    .map { offer -> Plan.Offer(offer.offerId!!, offer.offerToken, offer.pricingPhases.pricingPhaseList.map(::PricingPhase)) },
            )
        },
        offerDetails = details,
    )

    /**
     * pricingPhase is the base plan's last phase, so with phases [free week, monthly] it holds the
     * monthly one. offerTags holds that plan's offers, and an offer whose basePlanId matches no
     * base plan appears on no plan.
     */
    data class Plan(
        val basePlanId: String,
        val offerToken: String,
        val pricingPhase: PricingPhase,
        val offerTags: List<Offer>,
    ) {
        // Unlike the plan, an offer keeps all its phases in order, for example an intro price
        // followed by the regular one.
        data class Offer(val id: String, val token: String, val pricingPhases: List<PricingPhase>)
    }

    /** One phase of a plan's pricing: [billingPeriod] is an ISO 8601 period such as P1M, [priceAmount] in micros. */
    data class PricingPhase(
        val price: String,
        val recurrenceMode: Int,
        val billingCycleCount: Int,
        val billingPeriod: String,
        val priceAmount: Long,
        val currencyCode: String,
    ) {
        /**
         * Copies the library phase field by field; priceAmount keeps the micros, so a price of
         * 4.99 arrives as 4990000.
         */
        constructor(phase: ProductDetails.PricingPhase) : this(
            phase.formattedPrice, phase.recurrenceMode, phase.billingCycleCount, phase.billingPeriod,
            phase.priceAmountMicros, phase.priceCurrencyCode,
        )
    }
}
