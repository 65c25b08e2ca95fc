package com.dalnezo.app.android.payment

import com.dalnezo.app.android.payment.paywall.PaywallScreen

/** The first plan's free-trial offer (the offer under the paywall's free-trial key), if a plan has one. */
fun findFreeTrialOffer(plans: List<PaymentPlan>): PaymentPlan.Details.Offer? =
    plans.firstNotNullOfOrNull { PaymentPlans.findOffer(it, PaywallScreen.FREE_TRIAL_KEY) }

/** The length of the offer's free first phase in days. */
fun PaymentPlan.Details.Offer.trialDays(): Int? = prices.firstOrNull()?.period?.days
