package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class SignUpRequest(
    val email: String,
    val password: String,
    @SerialName("account_code") val accountCode: String? = null,
) {
    /**
     * Sent with every request and not a constructor parameter, so callers cannot change it.
     */
    @SerialName("client_id")
    val clientId: String = "android"

    @SerialName("captcha")
    val captcha: String = "CAPTCHA_TOKEN_PLACEHOLDER"


    /**
     * Only email, password and accountCode are compared; clientId and captcha are fixed and never
     * differ.
     */
    override fun equals(other: Any?): Boolean = run {
        if (this === other) return@run true
        if (other !is SignUpRequest) return@run false
        if (email != other.email) return@run false
        if (password != other.password) return@run false
        if (accountCode != other.accountCode) return@run false
        true
    }

    override fun hashCode(): Int = run {
        var result = email.hashCode()
        result = 31 * result + password.hashCode()
        result = 31 * result + (accountCode?.hashCode() ?: 0)
        result
    }

    /**
     * The password appears in plain text in this string.
     */
    override fun toString(): String =
        "SignUpRequest(email=$email, password=$password, accountCode=$accountCode)"
}
