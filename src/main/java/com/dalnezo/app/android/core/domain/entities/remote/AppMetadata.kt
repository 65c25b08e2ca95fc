package com.dalnezo.app.android.core.domain.entities.remote

import unnamed.Kp1

/**
 * Only lock is a non-null type; every other field may be absent. The recurly field also reads a
 * "stripe" key and stays untyped as Any.
 */
data class AppMetadata(
    @field:Kp1("signedUp") val signedUp: Boolean?,
    @field:Kp1("freeAccount") val freeAccount: Boolean?,
    @field:Kp1("lock") val lock: String,
    @field:Kp1("invited_user") val invitedUser: Boolean?,
    @field:Kp1("is_in_free_trial_period") val isInFreeTrialPeriod: Boolean?,
    @field:Kp1("free_trial_user") val freeTrialUser: Boolean?,
    @field:Kp1("expirationDate") val expirationDate: String?,
    @field:Kp1("trial_duration") val trialDuration: String?,

    @field:Kp1("canceled") val canceled: Boolean?,
    @field:Kp1("last_payment_failed") val lastPaymentFailed: Boolean?,

    @field:Kp1("google_play") val googlePlay: GooglePlayRemoteData?,
    @field:Kp1(value = "recurly", alternate = ["stripe"]) val recurly: Any?
) {
}
