package com.dalnezo.app.android.core.domain.entities.remote

import com.google.gson.annotations.SerializedName

/**
 * Only lock is a non-null type; every other field may be absent. The recurly field also reads a
 * "stripe" key and stays untyped as Any.
 */
data class AppMetadata(
    @field:SerializedName("signedUp") val signedUp: Boolean?,
    @field:SerializedName("freeAccount") val freeAccount: Boolean?,
    @field:SerializedName("lock") val lock: String,
    @field:SerializedName("invited_user") val invitedUser: Boolean?,
    @field:SerializedName("is_in_free_trial_period") val isInFreeTrialPeriod: Boolean?,
    @field:SerializedName("free_trial_user") val freeTrialUser: Boolean?,
    @field:SerializedName("expirationDate") val expirationDate: String?,
    @field:SerializedName("trial_duration") val trialDuration: String?,

    @field:SerializedName("canceled") val canceled: Boolean?,
    @field:SerializedName("last_payment_failed") val lastPaymentFailed: Boolean?,

    @field:SerializedName("google_play") val googlePlay: GooglePlayRemoteData?,
    @field:SerializedName(value = "recurly", alternate = ["stripe"]) val recurly: Any?
) {
}
