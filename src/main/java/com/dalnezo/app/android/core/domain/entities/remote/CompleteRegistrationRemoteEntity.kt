package com.dalnezo.app.android.core.domain.entities.remote

import unnamed.Kp1

/**
 * Each property is bound to its snake_case wire name through Kp1, so renaming a Kotlin property
 * leaves the wire key unchanged. Defaults describe a mobile sign-up, with mobileUser true, and
 * usesSocialProvider stays null unless set.
 */
data class CompleteRegistrationRemoteEntity(
    @field:Kp1("desktop_user") val desktopUser: Boolean = false,
    @field:Kp1("desktop_beta_user") val desktopBetaUser: Boolean = false,
    @field:Kp1("mobile_user") val mobileUser: Boolean = true,
    @field:Kp1("invited_user") val invitedUser: Boolean = false,
    @field:Kp1("onboarding_series") val onBoardingSeries: String = "",
    @field:Kp1("free_trial_days") val freeTrialDays: Int = 0,
    @field:Kp1("corona") val corona: Boolean = false,
    @field:Kp1("is_b2b") val isB2b: Boolean = false,
    @field:Kp1("blocked_on_tool") val blockedOnTool: String = "",
    @field:Kp1("inviter_email") val inviterEmail: String = "",
    @field:Kp1("language") val language: String = "",
    @field:Kp1("uses_social_provider") val usesSocialProvider: Boolean? = null
)
