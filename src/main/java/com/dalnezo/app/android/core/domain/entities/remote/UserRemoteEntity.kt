package com.dalnezo.app.android.core.domain.entities.remote

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import com.dalnezo.app.android.core.domain.models.User
import org.threeten.bp.LocalDate
import org.threeten.bp.format.DateTimeFormatter
import org.threeten.bp.temporal.ChronoUnit
import unnamed.Plan
import unnamed.RemoteEntity

@Keep
internal data class UserRemoteEntity(
    @SerializedName("user_id") val userId: String,
    @SerializedName("name") val name: String,
    @SerializedName("email") val email: String,
    @SerializedName("app_metadata") val appMetadata: AppMetadata?
) : RemoteEntity<User> {

    override fun toModel(): User = User(
        id =  userId,
        email = email,
        subscriptionDetails = metadataToSubscriptionDetails()
    )

    private fun metadataToSubscriptionDetails(): User.SubscriptionDetails {
        // Missing metadata yields empty details rather than a guessed status.
        val metadata = appMetadata ?: return User.SubscriptionDetails.empty()

        val isFreeTrialUser = metadata.freeTrialUser ?: false
        val isInFreeTrialPeriod = metadata.isInFreeTrialPeriod ?: false
        val hasSignedUpBefore = metadata.signedUp ?: false
        val hasCancelled = metadata.canceled ?: false
        // A missing expiration date falls back to today, so remainingDays becomes 0.
        val subscriptionEndDate: LocalDate = LocalDate.parse(metadata.expirationDate ?: LocalDate.now().toString(), DateTimeFormatter.ISO_LOCAL_DATE)
        val remainingDays = ChronoUnit.DAYS.between(LocalDate.now(), subscriptionEndDate).toInt()
        var subscriptionStatus = User.SubscriptionStatus.NONE
        // Trial flags are checked first; a signed-up user outside the trial period overrides them
        // below, so that order decides the final status.
        if (isFreeTrialUser) {
            subscriptionStatus = if (isInFreeTrialPeriod) {
                User.SubscriptionStatus.IN_TRIAL
            } else {
                User.SubscriptionStatus.CANCELED
            }
        }

        // Only applies outside the trial period, so a user in an active trial keeps IN_TRIAL even
        // if signed up.
        if (!isInFreeTrialPeriod && hasSignedUpBefore) {
            subscriptionStatus = if (hasCancelled) {
                User.SubscriptionStatus.CANCELED
            } else {
                User.SubscriptionStatus.PRO
            }
        }

        val lastPaymentFailed = metadata.lastPaymentFailed ?: false

        return User.SubscriptionDetails(
            subscriptionStatus = subscriptionStatus,
            plan = metadata.stripe?.let {
                // An unrecognised plan id maps to null plan while stripe is still passed through.
                when(it.planId) {
                    Plan.Yearly.identifier -> Plan.Yearly
                    Plan.Monthly.identifier -> Plan.Monthly
                    else -> null
                }
            },
            daysRemaining = remainingDays + 1,
            renewDate = subscriptionEndDate,
            lastPaymentFailed = lastPaymentFailed,
            stripe = metadata.stripe
        )
    }

}
