@file:JvmName("UserLocalEntityKt")

package com.dalnezo.app.android.core.domain.entities.local

import com.dalnezo.app.android.core.domain.models.payment.BillingPeriod

internal fun BillingPeriod.Companion.fromSubscriptionPlan(subscriptionPlans: SubscriptionPlans): BillingPeriod {
    // Exhaustive over the enum, so a new plan value fails compilation until it is mapped.
    return when (subscriptionPlans) {
        SubscriptionPlans.Monthly -> BillingPeriod.MONTHLY
        SubscriptionPlans.Yearly -> BillingPeriod.YEARLY
    }
}
