package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defaults describe a plain mobile sign-up. mobileUser is the only flag set to true, the strings
 * are empty and freeTrialDays is zero. usesSocialProvider stays null unless it is given.
 */
@Serializable
@SerialName("com.dalnezo.app.android.core.domain.account.remote_service.CompleteRegistrationRequest")
data class CompleteRegistrationRequest(
    @SerialName("desktop_user") val desktopUser: Boolean = false,
    @SerialName("desktop_beta_user") val desktopBetaUser: Boolean = false,
    @SerialName("mobile_user") val mobileUser: Boolean = true,
    @SerialName("invited_user") val invitedUser: Boolean = false,
    @SerialName("onboarding_series") val onBoardingSeries: String = "",
    @SerialName("free_trial_days") val freeTrialDays: Int = 0,
    @SerialName("corona") val corona: Boolean = false,
    @SerialName("is_b2b") val isB2b: Boolean = false,
    @SerialName("blocked_on_tool") val blockedOnTool: String = "",
    @SerialName("inviter_email") val inviterEmail: String = "",
    @SerialName("language") val language: String = "",
    @SerialName("uses_social_provider") val usesSocialProvider: Boolean? = null
) {
    // Serialized, but left out of equals, hashCode and toString.
    @SerialName("client_id")
    val clientId: String = "android"
}
