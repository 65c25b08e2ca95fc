package unnamed

/**
 * Login failures split into local input validation and outcomes of the attempt; only
 * CredentialsCompromised carries data, the affected email.
 */
sealed class LoginError {
    sealed class ValidationError : LoginError() {
        sealed class FormatError : ValidationError() {
            data object Empty : FormatError()
            data object NotInCorrectFormat : FormatError()
        }

        /**
         * Secondary field only checks emptiness; it has no format rule.
         */
        sealed class SecondaryError : ValidationError() {
            data object Empty : SecondaryError()
        }
    }

    data object NetworkError : LoginError()
    data object InvalidCredentials : LoginError()
    data object RateLimitExceeded : LoginError()
    data object OtpRequired : LoginError()
    data class CredentialsCompromised(val email: String) : LoginError()
    data object Unknown : LoginError()
}
