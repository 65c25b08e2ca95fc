package com.dalnezo.app.android.core.domain.entities.local

import com.dalnezo.app.android.core.domain.entities.Entity
import com.dalnezo.app.android.core.domain.models.AccountMetadata
import com.dalnezo.app.android.core.domain.models.payment.BillingPeriod
import unnamed.Fu0
import unnamed.IH0
import unnamed.JL

/**
 * An [Entity] that represents the locally stored user profile.
 */
class UserLocalEntity(
    val userId: String,
    val email: String,
    val subscriptionStatus: String,
    val activePlan: String?,
    val daysRemaining: Int = 0,
    val nextBilling: String = IH0.N().toString(),
    val lastPaymentFailed: Boolean = false,
    val stripe: Stripe?
) : Entity<AccountMetadata> {
    override fun toModel(): AccountMetadata {
        // valueOf throws on an unknown status string, unlike the plan lookup below, which falls
        // back.
        val subscriptionAccountStatus = AccountMetadata.SubscriptionStatus.valueOf(subscriptionStatus)
        val plan = try {
            // A null active plan throws here and falls into the catch, so it is treated as
            // Monthly.
            SubscriptionPlans.valueOf(activePlan!!)
        } catch (t: Throwable) {
            SubscriptionPlans.Monthly
        }
        val price = BillingPeriod.fromSubscriptionPlan(plan)
        val expirationTime = try {
            // A next billing value that fails to parse makes the subscription appear to expire
            // now.
            JL.k.a(nextBilling, Fu0.d).y()
        } catch (t: Throwable) {
            System.currentTimeMillis()
        }
        val subscriptionDetails = AccountMetadata.SubscriptionDetails(
            subscriptionStatus = subscriptionAccountStatus,
            billingPeriod = price,
            expirationTime = expirationTime,
            isGooglePlaySubscription = false
        )
        // Local profiles report no creation time and never a Google Play subscription.
        return AccountMetadata(userId, email, subscriptionDetails, 0L)
    }
}
