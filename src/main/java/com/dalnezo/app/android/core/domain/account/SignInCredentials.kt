package com.dalnezo.app.android.core.domain.account

/**
 * The forms of proof a sign-in can submit; accountCode is optional on every variant except MfaOtp.
 */
sealed class SignInCredentials {
    data class UserNamePassword(
        val username: String,
        val password: String,
        val accountCode: String?
    ) : SignInCredentials()

    /**
     * Authorisation-code exchange; codeVerifier must be the PKCE verifier paired with the
     * challenge sent when the code was requested, and redirectUri must match that request.
     */
    data class AuthorisationCode(
        val code: String,
        val codeVerifier: String,
        val redirectUri: String,
        val providerHint: String?,
        val accountCode: String?
    ) : SignInCredentials()

    data class IdToken(
        val idToken: String,
        val providerHint: String?,
        val accountCode: String?
    ) : SignInCredentials()

    /**
     * Carries only the one-time code, with no account code or provider hint, so it only makes
     * sense following an earlier sign-in that returned MfaRequired.
     */
    data class MfaOtp(
        val otp: String
    ) : SignInCredentials()

}
