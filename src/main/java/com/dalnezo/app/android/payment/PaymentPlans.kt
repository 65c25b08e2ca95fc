package com.dalnezo.app.android.payment

/** Lookups on payment plans. */
object PaymentPlans {
    /** The plan's offer stored under [key], if it has one. */
    fun findOffer(plan: PaymentPlan, key: String): PaymentPlan.Details.Offer? = plan.details.offers[key]
}
