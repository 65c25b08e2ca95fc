package com.dalnezo.app.android.core.domain.models

import com.dalnezo.app.android.core.domain.entities.local.UserLocalEntity
import com.dalnezo.app.android.core.domain.entities.remote.Stripe
import unnamed.ci6
import unnamed.m22
import unnamed.qj6
import unnamed.rt2

data class OldUser(
  @m22("id") val id: String,
  @m22("email") val email: String,
  @m22("subscription") val subscription: SubscriptionDetails
) : Model {

  enum class SubscriptionStatus {
    NONE, IN_TRIAL, EXPIRED, PRO, CANCELED
  }

  /**
   * A failed last payment takes priority over status: access lasts while daysRemaining plus the
   * grace period is positive, so with 16 days of grace, -15 still allows use and -16 does not.
   */
  fun canUsePaidFeatures(): Boolean {
    return if (subscription.lastPaymentFailed) {
      val gracePeriod = SubscriptionDetails.GRACE_PERIOD_DAYS

      subscription.daysRemaining + gracePeriod > 0
    }
    else if (subscription.subscriptionStatus == SubscriptionStatus.CANCELED) {
      subscription.daysRemaining > 0
    }
    else {
      (subscription.subscriptionStatus == SubscriptionStatus.IN_TRIAL || subscription.subscriptionStatus == SubscriptionStatus.PRO)
    }
  }

  fun subscriptionStatus(): SubscriptionStatus {
    return subscription.subscriptionStatus
  }

  data class SubscriptionDetails(
    @m22("subscriptionStatus") val subscriptionStatus: SubscriptionStatus,
    @m22("activePlan") val activePlan: rt2?,
    @m22("daysRemaining") val daysRemaining: Int,
    @m22("nextBilling") val nextBilling: ci6?,
    @m22("lastPaymentFailed") val lastPaymentFailed: Boolean = false,
    @m22("stripe") val stripe: Stripe?
  ) {
    companion object {
      /**
       * Placeholder with no plan and no days left, so canUsePaidFeatures returns false.
       */
      fun empty(): SubscriptionDetails =
        SubscriptionDetails(
          subscriptionStatus = SubscriptionStatus.NONE,
          activePlan = null,
          daysRemaining = 0,
          nextBilling = ci6.Q(),
          lastPaymentFailed = false,
          stripe = null
        )
      // We allow this amount of days after the last payment failed
      // until they lose access to paid features.
      const val GRACE_PERIOD_DAYS = 16L
    }
  }

  companion object {
    /**
     * Blank id and email mark a user with no data.
     */
    fun empty(): OldUser {
      return OldUser("", "", SubscriptionDetails.empty())
    }

    /**
     * Maps stored text fields back to enums and a date, so unknown or corrupt values degrade
     * rather than throw.
     */
    internal fun fromEntity(userLocalEntity: UserLocalEntity): OldUser {
      return OldUser(
        id = userLocalEntity.userId,
        email = userLocalEntity.email,
        subscription = SubscriptionDetails(
          subscriptionStatus = kotlin.runCatching {
            // A status name that no longer matches the enum falls back to NONE.
            SubscriptionStatus.valueOf(userLocalEntity.subscriptionStatus)
          }.getOrDefault(SubscriptionStatus.NONE),
          activePlan = kotlin.runCatching { rt2.valueOf(userLocalEntity.activePlan ?: "") }.getOrNull(),
          daysRemaining = userLocalEntity.daysRemaining,
          nextBilling = kotlin.runCatching {
            // A nextBilling that fails to parse becomes null instead of failing the whole user.
            ci6.V(userLocalEntity.nextBilling, qj6.i)
          }.getOrNull(),
          lastPaymentFailed = userLocalEntity.lastPaymentFailed,
          stripe = userLocalEntity.stripe)
      )
    }
  }
}
