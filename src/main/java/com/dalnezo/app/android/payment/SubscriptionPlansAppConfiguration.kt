package com.dalnezo.app.android.payment

import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import unnamed.AppConfigProvider

@Serializable
@SerialName("subscription_plans")
data class SubscriptionPlansAppConfiguration(
    @Required
    @SerialName("yearly_plan")
    val yearlyPlan: SubscriptionPlan? = SubscriptionPlan("android_yearly", "p1y"),
    @Required
    @SerialName("monthly_plan")
    val monthlyPlan: SubscriptionPlan? = SubscriptionPlan("android_monthly", "p1m"),
    @SerialName("experiment_name")
    val experimentName: String? = null,
    @SerialName("experiment_variant")
    val experimentVariant: String? = null
) {

    @Serializable
    data class SubscriptionPlan(
        @SerialName("product_id")
        val productId: String,
        @SerialName("base_plan_id")
        val basePlanId: String,
        @SerialName("offer_id")
        val specialOffer: String? = null
    )

    companion object {

        fun load(provider: AppConfigProvider): SubscriptionPlansAppConfiguration {
            // A null config falls back to the defaults: yearly android_yearly/p1y and monthly
            // android_monthly/p1m.
            return provider.getConfig(
                SubscriptionPlansAppConfiguration::class,
                "subscription_plans"
            ) as SubscriptionPlansAppConfiguration? ?: SubscriptionPlansAppConfiguration()
        }
    }
}
