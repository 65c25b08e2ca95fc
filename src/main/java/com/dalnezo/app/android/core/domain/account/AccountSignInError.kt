package com.dalnezo.app.android.core.domain.account

import java.io.IOException

/**
 * Sign-in failures; the object cases carry no cause, while the data classes keep the underlying
 * exception.
 */
sealed class AccountSignInError {
    data object InvalidCredentials : AccountSignInError()
    data object CredentialsCompromised : AccountSignInError()
    data object RateLimitExceeded : AccountSignInError()
    data object MfaRequired : AccountSignInError()

    data object SubscriptionLinkingFailed : AccountSignInError()
    data class AccountSyncFailed(val cause: Throwable) : AccountSignInError()
    /**
     * Narrowed to IOException, so only I/O failures are classed as connectivity problems.
     */
    data class NoConnectionError(val cause: IOException) : AccountSignInError()

    data class UnknownFailure(val cause: Throwable) : AccountSignInError()
}
