package com.dalnezo.app.android.auth.screens.socials

import kotlinx.parcelize.Parcelize
import unnamed.ActivityContract.ResultContract

/**
 * The result this flow hands back to its caller; Success carries credentials, the objects mark
 * each way it can end.
 */
sealed interface AuthResult : ResultContract {

    /**
     * Sealed so callers can match every credential kind exhaustively.
     */
    sealed class Success : AuthResult {

        @Parcelize
        data class AuthorisationCode(
            val code: String,
            val codeVerifier: String,
            val redirectUri: String,
            val providerHint: String?,
        ) : Success()

        @Parcelize
        data class IdToken(
            val idToken: String,
            val providerHint: String?,
        ) : Success()
    }

    @Parcelize
    data object NoBrowser : AuthResult

    @Parcelize
    data object Error : AuthResult

    @Parcelize
    data object Canceled : AuthResult

}
