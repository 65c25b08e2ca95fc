@file:JvmName("SubscriptionKt")

package com.dalnezo.app.android.core.domain.models.payment

/**
 * Returns the first monthly entry in list order, or null when none exists.
 */
val List<Subscription>.monthly: Subscription?
    get() = this.firstOrNull {
        it.billingPeriod == BillingPeriod.MONTHLY
    }

val List<Subscription>.yearly: Subscription?
    get() = this.firstOrNull {
        it.billingPeriod == BillingPeriod.YEARLY
    }
