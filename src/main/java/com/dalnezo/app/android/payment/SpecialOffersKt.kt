package com.dalnezo.app.android.payment

const val defaultIndex = 0

private const val SPECIAL_OFFERS_FREE_TRIAL = "freetrial"

/**
 * Returns the offer of this plan's base plan with the given id, if there is one.
 */
fun GooglePlaySubscriptionsProvider.SubscriptionPlan.specialOffer(
    specialOffer: String
): GooglePlaySubscriptionsProvider.SubscriptionPlan.BasePlan.Offer? = basePlan.offers.find {
    // Exact, case-sensitive match. If ids repeat, the first matching offer wins.
    it.offerId == specialOffer
}

/**
 * Returns the free trial offer of the first plan that has one, or null.
 */
fun List<GooglePlaySubscriptionsProvider.SubscriptionPlan>.firstWithFreeTrial() = firstOrNull {
    // A plan counts only if its base plan has an offer whose id is exactly "freetrial".
    it.specialOffer(SPECIAL_OFFERS_FREE_TRIAL) != null
}?.specialOffer(SPECIAL_OFFERS_FREE_TRIAL)
