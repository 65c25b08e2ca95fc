package com.dalnezo.app.android.core.domain.entities.remote

import com.google.gson.annotations.SerializedName

/**
 * Each property is bound to its snake_case wire name through SerializedName, so renaming a Kotlin property
 * leaves the wire key unchanged. Defaults describe a mobile sign-up, with mobileUser true, and
 * usesSocialProvider stays null unless set.
 */
data class CompleteRegistrationRemoteEntity(
    @field:SerializedName("desktop_user") val desktopUser: Boolean = false,
    @field:SerializedName("desktop_beta_user") val desktopBetaUser: Boolean = false,
    @field:SerializedName("mobile_user") val mobileUser: Boolean = true,
    @field:SerializedName("invited_user") val invitedUser: Boolean = false,
    @field:SerializedName("onboarding_series") val onBoardingSeries: String = "",
    @field:SerializedName("free_trial_days") val freeTrialDays: Int = 0,
    @field:SerializedName("corona") val corona: Boolean = false,
    @field:SerializedName("is_b2b") val isB2b: Boolean = false,
    @field:SerializedName("blocked_on_tool") val blockedOnTool: String = "",
    @field:SerializedName("inviter_email") val inviterEmail: String = "",
    @field:SerializedName("language") val language: String = "",
    @field:SerializedName("uses_social_provider") val usesSocialProvider: Boolean? = null
)
