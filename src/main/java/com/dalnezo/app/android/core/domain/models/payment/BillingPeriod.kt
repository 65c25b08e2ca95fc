package com.dalnezo.app.android.core.domain.models.payment

enum class BillingPeriod {

    MONTHLY,
    YEARLY, ;

    companion object {

        fun fromPlanSku(planSku: String): BillingPeriod? = when (planSku) {
            "android_monthly" -> MONTHLY
            "android_yearly" -> YEARLY
            else -> null
        }

        fun fromStringPeriod(period: String): BillingPeriod? = period.toIntOrNull()?.let {
            // A numeric period of 0 to 31 days counts as monthly; any other number, negative
            // included, counts as yearly; a non-numeric value gives null.
            if (it in IntRange(0, 31)) MONTHLY else YEARLY
        }
    }

}
