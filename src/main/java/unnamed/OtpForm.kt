package unnamed

/**
 * code starts as an empty string, and equality depends on code alone.
 */
data class OtpForm(val code: String = "")
