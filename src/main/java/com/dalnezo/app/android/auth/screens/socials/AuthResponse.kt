package com.dalnezo.app.android.auth.screens.socials

import android.net.Uri
import android.os.Parcelable
import android.util.Base64
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import java.security.MessageDigest
import java.security.SecureRandom

/**
 * Only the PKCE verifier is parcelled. codeChallenge and usesPkce are skipped and rebuilt after
 * restore, so the challenge always matches the verifier the instance carries.
 */
sealed class AuthResponse : Parcelable {

    @IgnoredOnParcel
    abstract val codeChallenge: String

    @IgnoredOnParcel
    abstract val usesPkce: Boolean

    abstract fun extractCode(input: String): String?

    @Parcelize
    data object Apple : AuthResponse() {
        override val usesPkce: Boolean = false
        val redirectUri = "https://auth.example/handle-keycloak"
        override fun extractCode(input: String): String? {
            return input.extractQueryParameter("id_token", redirectUri)
        }

        override val codeChallenge: String by lazy { "" }
    }

    @Parcelize
    data class Google(
            val verifier: String = randomVerifier()
    ) : AuthResponse() {
        override val usesPkce: Boolean = true
        override val codeChallenge: String by lazy {
            createCodeChallenge(verifier)
        }
        val redirectUri = "app://android.auth.com/handle-signin"

        override fun extractCode(input: String): String? {
            return input.extractQueryParameter("code", redirectUri)
        }
    }

    @Parcelize
    data class Facebook(
            val verifier: String = randomVerifier()
    ) : AuthResponse() {
        override val usesPkce: Boolean = true
        override val codeChallenge: String by lazy {
            createCodeChallenge(verifier)
        }
        val redirectUri = "app://android.auth.com/handle-signin"
        override fun extractCode(input: String): String? {
            return input.extractQueryParameter("code", redirectUri)
        }
    }

    companion object {

        private fun randomVerifier(): String {
            val secureRandom = SecureRandom()

            val bytes = ByteArray(32)
            secureRandom.nextBytes(bytes)

            // 32 random bytes encode to 43 URL-safe characters with no padding, inside the 43 to
            // 128 length PKCE allows for a verifier.
            return Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
        }

        fun createCodeChallenge(codeVerifier: String): String {
            val bytes = codeVerifier.toByteArray(Charsets.UTF_8)

            val messageDigest = MessageDigest.getInstance("SHA-256")
            messageDigest.update(bytes)
            val digest = messageDigest.digest()

            // S256 challenge: the 32-byte SHA-256 digest of the verifier, encoded the same way, is
            // also 43 characters.
            return Base64.encodeToString(digest, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
        }

        fun String.extractQueryParameter(parameterName: String, startsWith: String): String? {
            // Turning '#' into '?' lets parameters returned in a URL fragment be read as query
            // parameters. Input that doesn't start with the expected redirect gives null.
            val uriValue = replace('#', '?')
            val uri = Uri.parse(uriValue).takeIf { uriValue.startsWith(startsWith) }
            return uri?.getQueryParameter(parameterName)
        }
    }
}
