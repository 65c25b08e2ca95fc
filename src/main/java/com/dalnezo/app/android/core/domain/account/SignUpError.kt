/*
 * Sorts sign-up failures into one closed hierarchy, so a when over it can be exhaustive. Input and
 * account-code problems are grouped, the rest are single cases, and the last three keep the
 * exception that caused them.
 */
package com.dalnezo.app.android.core.domain.account

import java.io.IOException

/** Why a sign-up failed, as the backend's sign-up endpoint tells it. */
sealed class SignUpError {
    sealed class InvalidInput : SignUpError() {
        /**
         * The rule that an invalid password broke, carried by InvalidPassword.
         */
        enum class PasswordRule { PASSWORD_TOO_SHORT, PASSWORD_TOO_LONG, PASSWORD_MISSING_SPECIAL_CHARACTER }

        data class InvalidPassword(val rule: PasswordRule) : InvalidInput()

        data object InvalidEmail : InvalidInput()
    }

    sealed class AccountCodeError : SignUpError() {
        data object AlreadyAssigned : AccountCodeError()
        data object TransactionIdMismatch : AccountCodeError()
        data object WrongPrefix : AccountCodeError()
    }

    data object AccountAlreadyExists : SignUpError()
    data object RateLimitExceeded : SignUpError()
    data class NoConnection(val cause: IOException) : SignUpError()
    data class AccountSyncFailure(val cause: Throwable) : SignUpError()
    data class UnknownFailure(val cause: Throwable) : SignUpError()
}
