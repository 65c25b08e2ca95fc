package com.dalnezo.app.android.payment

/** Lookups on payment plans. */
object PaymentPlans {
    /** The offer of [plan] with the id [key], if the plan has one. */
    fun findOffer(plan: PaymentPlan, key: String): PaymentPlan.Details.Offer? = plan.details.offers.find { it.id == key }
}
