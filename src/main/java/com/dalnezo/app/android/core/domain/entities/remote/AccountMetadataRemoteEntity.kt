package com.dalnezo.app.android.core.domain.entities.remote

import com.google.gson.annotations.SerializedName
import com.dalnezo.app.android.core.domain.entities.Entity
import com.dalnezo.app.android.core.domain.models.AccountMetadata
import com.dalnezo.app.android.core.domain.models.payment.BillingPeriod
import java.util.concurrent.TimeUnit
import unnamed.Fu0
import unnamed.IH0
import unnamed.JL
import unnamed.Logger

/**
 * A remote data class that represents the account metadata.
 *
 * @property userId The user identifier.
 * @property name The user's name.
 * @property email The user's email.
 * @property createdAt The user's account creation date.
 * @property appMetadata The app metadata that points to [AppMetadata].
 */
data class AccountMetadataRemoteEntity(
    @SerializedName("user_id")
    val userId: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("created_at")
    val createdAt: String,
    @SerializedName("app_metadata")
    val appMetadata: AppMetadata?
) : Entity<AccountMetadata> {
    /**
     * Checks whether the expiration date from the [AppMetadata] is in the past.
     *
     */
    private fun AppMetadata.isExpirationDateInThePast(): Boolean {
        val today = IH0.N()
        val expirationDate = expirationDate ?: today.toString()
        // A missing expiration date is replaced by today, which is never before today, so this
        // returns false.
        return IH0.R(expirationDate, JL.i_2).K(today)
    }

    /**
     * Checks whether the expiration date from the [AppMetadata] is today or in the future.
     *
     */
    private fun AppMetadata.isExpirationDateTodayOrInFuture(): Boolean {
        val today = IH0.N()
        val expirationDate = expirationDate ?: today.toString()
        val date = IH0.R(expirationDate, JL.i_2)
        // With a missing date this is true, since today equals today.
        return date.L(today) || date.E(today) > 0
    }

    /**
     * Checks whether the expiration date from the [AppMetadata] is today or in the past.
     *
     */
    private fun AppMetadata.isExpirationDateTodayOrInPast(): Boolean {
        val today = IH0.N()
        val expirationDate = expirationDate ?: today.toString()
        val date = IH0.R(expirationDate, JL.i_2)
        // With a missing date this is also true; both this and the check above hold for today, so
        // branch order decides.
        return date.L(today) || date.K(today)
    }

    /**
     * Maps back an instance of [AppMetadata] and returns a new instance of [AccountMetadata.SubscriptionDetails]. May
     * return null if there's no app metadata or no subscription status matches it.
     *
     */
    private fun metadataToSubscriptionDetails(): AccountMetadata.SubscriptionDetails? {
        val metadata = appMetadata ?: return null
        val isGooglePlaySubscription = metadata.googlePlay != null

        // Branches are checked in order and the first match wins; trial cases must precede the
        // paid ones because PRO only excludes trials by the trial flag, and an expiry of today
        // satisfies both the future and past checks.
        val subscriptionStatus = when {
            /* Check the trial case. */
            metadata.isExpirationDateTodayOrInFuture() &&
                    metadata.signedUp == true &&
                    metadata.freeAccount != true &&
                    metadata.canceled in listOf(false, null) &&
                    metadata.isInFreeTrialPeriod == true -> AccountMetadata.SubscriptionStatus.TRIAL
            /* If the trial has expired and the user has canceled it. */
            metadata.isExpirationDateTodayOrInPast() &&
                    metadata.signedUp == true &&
                    metadata.canceled == true &&
                    metadata.freeAccount != true &&
                    metadata.isInFreeTrialPeriod == true -> {
                /* A failed last payment attempt marks the trial as expired rather than canceled. */
                if (metadata.lastPaymentFailed == true) AccountMetadata.SubscriptionStatus.EXPIRED_TRIAL
                else AccountMetadata.SubscriptionStatus.CANCELED_TRIAL
            }
            /* If the paid plan has expired and they have canceled it. */
            metadata.isExpirationDateTodayOrInPast() &&
                    metadata.signedUp == true &&
                    metadata.freeAccount != true &&
                    metadata.canceled == true &&
                    metadata.isInFreeTrialPeriod in listOf(false, null) -> {
                /* A failed last payment attempt marks the pro plan as expired rather than canceled. */
                if (metadata.lastPaymentFailed == true) AccountMetadata.SubscriptionStatus.EXPIRED_PRO
                else AccountMetadata.SubscriptionStatus.CANCELED_PRO
            }
            /* If the user has a paid plan that has not expired yet. */
            metadata.isExpirationDateTodayOrInFuture() &&
                    metadata.signedUp == true &&
                    metadata.isInFreeTrialPeriod in listOf(null, false) -> AccountMetadata.SubscriptionStatus.PRO
            /* The expiration date has passed but the plan has not been canceled. */
            metadata.isExpirationDateInThePast() &&
                    metadata.canceled in listOf(false, null) &&
                    metadata.signedUp == true &&
                    metadata.isInFreeTrialPeriod in listOf(null, false) -> AccountMetadata.SubscriptionStatus.GRACE_PERIOD
            /* If the user has signed up with a free account that has not been canceled. */
            metadata.signedUp == true && metadata.freeAccount == true && metadata.canceled in listOf(false, null) ||
                    /* If the user has been invited and the expiration date has not passed. */
                    metadata.isExpirationDateTodayOrInFuture() && metadata.invitedUser == true
                -> AccountMetadata.SubscriptionStatus.FREE_PRO
            else -> return null
        }

        /* Extract the billing period from the first Google Play subscription. */
        val billingPeriod =
            metadata.googlePlay?.subscriptions?.firstOrNull()?.sku?.let { BillingPeriod.fromPlanSku(it) } ?: run {
                // A missing Google Play record or SKU falls back to monthly billing, which covers
                // every non-Google Play account.
                Logger.warn("Unable to extract subscription SKU.")
                return@run BillingPeriod.MONTHLY
            }

        /* Attempt to parse the subscription expiration date. */
        val expirationTime = metadata.expirationDate?.let {
            try {
                // Epoch day times one day in milliseconds gives midnight UTC, plus one day so the
                // plan stays active through its last day; for example epoch day 2 gives
                // 172,800,000 plus 86,400,000 = 259,200,000.
                IH0.R(it, JL.h).B() * DAYS_TO_MILLISECONDS +
                        TimeUnit.DAYS.toMillis(1)
            } catch (t: Throwable) {
                // A parse failure, like a missing date, makes the subscription appear to expire
                // now.
                Logger.error(t, "Unable to parse payment expiration date.")
                null
            }
        } ?: System.currentTimeMillis()

        /* FREE PRO accounts are never reported as Google Play subscriptions. */
        val isGooglePlay =
            if (subscriptionStatus == AccountMetadata.SubscriptionStatus.FREE_PRO) false else isGooglePlaySubscription

        return AccountMetadata.SubscriptionDetails(
            subscriptionStatus = subscriptionStatus,
            billingPeriod = billingPeriod,
            expirationTime = expirationTime,
            isGooglePlaySubscription = isGooglePlay
        )
    }

    /**
     * Converts the remote data entity into a [AccountMetadata].
     */
    override fun toModel() = AccountMetadata(
        userId,
        email,
        metadataToSubscriptionDetails(),
        try {
            // An unparseable creation time is reported as zero rather than failing the whole
            // mapping.
            JL.k.a(createdAt, Fu0.d).y()
        } catch (t: Throwable) {
            Logger.error(t, "Unable to parse created at time.")
            0L
        }
    )

    private companion object {
        // 24 × 60 × 60 × 1000 milliseconds; an Int constant, widened by the multiplication with
        // the epoch day.
        private const val DAYS_TO_MILLISECONDS = 86_400_000
    }
}
