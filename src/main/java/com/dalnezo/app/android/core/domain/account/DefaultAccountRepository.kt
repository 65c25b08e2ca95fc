package com.dalnezo.app.android.core.domain.account

import android.annotation.SuppressLint
import android.net.Uri
import androidx.annotation.Keep
import com.dalnezo.app.android.rest.ApiError
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import unnamed.AccountCode
import unnamed.AccountRemoteService
import unnamed.AccountRepository
import unnamed.AccountStorage
import unnamed.Analytics
import unnamed.ErrorReport
import unnamed.AuthRemoteService
import unnamed.LogDispatcher
import unnamed.LogHelpers
import unnamed.HttpError
import unnamed.NetworkError
import unnamed.NetworkError2
import unnamed.Outcome
import unnamed.Result2
import unnamed.Receipt
import unnamed.SignUpRequest
import unnamed.SignUpRequest2
import unnamed.SmallpdfAccount
import unnamed.TokenRequest
import kotlinx.coroutines.flow.StateFlow
import unnamed.UnexpectedError
import unnamed.toThrowable
import unnamed.trackAuthentication

/**
 * Keeps the signed-in account and its tokens in storage, syncs the account with the backend and
 * handles sign-in, sign-up and sign-out.
 */
class DefaultAccountRepository(
    private val accountStorage: AccountStorage,
    private val accountRemoteService: AccountRemoteService,
    private val authRemoteService: AuthRemoteService,
    private val coroutineDispatcher: CoroutineDispatcher,
    private val analytics: Analytics,
    private val logger: LogDispatcher
) : AccountRepository {
    private var mfaToken: String? = null

    /**
     * This starts a sync as soon as the object exists, in a scope nothing here keeps or cancels.
     * If no tokens are stored, the sync just ends as UserNotSignedIn.
     */
    init {
        CoroutineScope(coroutineDispatcher).launch {
            refreshAccount()
        }
    }

    private suspend fun fetchAccount(accountCode: String): Result2<NetworkError2, SmallpdfAccount> =
        when (val response = accountRemoteService.fetch(accountCode)) {
            is Result2.NetworkSuccess -> {
                val data = response.value.data
                Result2.NetworkSuccess(
                    SmallpdfAccount(
                        id = data.id,
                        email = data.email,
                        createdAt = data.createdAt.toLocalDateTime(
                            TimeZone.currentSystemDefault()
                        ),
                        signedUp = data.membership?.signedUp,
                        freeAccount = data.membership?.freeAccount,
                        invitedUser = data.membership?.invitedUser,
                        expirationDate = data.membership?.expiration,
                        isInFreeTrialPeriod = data.membership?.inFreeTrial,
                        freeTrialUser = data.membership?.freeTrialUser,
                        trialDuration = data.membership?.trialDuration,
                        canceled = data.membership?.canceled,
                        lastPaymentFailed = data.membership?.lastPaymentFailed,
                        googlePlaySubscription = data.membership?.subscriptions?.items?.firstOrNull()?.let {
                            // Only the first subscription item becomes the receipt. With no items,
                            // or no membership, the receipt is null.
                            Receipt(it.id, it.status, it.plan, it.purchaseToken)
                        }
                    )
                )
            }

            is Result2.Failure -> response
        }

    /**
     * HTTP status codes outside the listed set become UnknownFailure with no parsing of the body.
     */
    private fun mapHttpSignInError(error: HttpError): AccountSignInError =
        when (error.code) {
            400,
            401,
            403,
            409,
            429 -> {
                if (error.code == 401) {
                    AccountSignInError.InvalidCredentials
                } else if (error.code == 429) {
                    AccountSignInError.RateLimitExceeded
                } else {
                    // Only 400, 403 and 409 get here, since 401 and 429 are handled above. A body
                    // that is not JSON, or lacks the expected fields, parses to null and ends in
                    // UnknownFailure.
                    val authError = parseAuthApiError(error.body)
                    when (authError?.error) {
                        "conflicting_user_with_accountless_subscription" -> AccountSignInError.SubscriptionLinkingFailed
                        "second_factor_email" -> {
                            // A second_factor_email response is the only place mfaToken is set. It
                            // stays set through later attempts, and no code here clears it, not
                            // even signOut.
                            if (authError?.mfaToken != null) {
                                // Kept for the follow-up MFA OTP sign-in
                                mfaToken = authError.mfaToken
                                AccountSignInError.MfaRequired
                            } else {
                                AccountSignInError.UnknownFailure(
                                    IllegalStateException("MFA token is null")
                                )
                            }
                        }

                        "invalid_grant", "invalid_token" -> AccountSignInError.InvalidCredentials
                        "password_reset_required" -> AccountSignInError.CredentialsCompromised
                        "account_code_mismatch" -> AccountSignInError.SubscriptionLinkingFailed
                        else -> AccountSignInError.UnknownFailure(error.toThrowable())
                    }
                }
            }

            else -> AccountSignInError.UnknownFailure(error.toThrowable())
        }

    /**
     * This matches the auth error body. The JSON field "token" carries the MFA token.
     */
    @Serializable
    @Keep
    @SuppressLint("UnsafeOptInUsageError")
    class AuthApiError(val error: String, @SerialName("token") val mfaToken: String?)

    /**
     * Any decode failure gives null, so callers treat bad JSON the same as an unknown error code.
     */
    private fun parseAuthApiError(body: String): AuthApiError? =
        runCatching { Json.decodeFromString(AuthApiError.serializer(), body) }.getOrNull()

    override fun observeAccount(): StateFlow<SmallpdfAccount?> = accountStorage.accountState().flow

    override suspend fun signIn(credentials: SignInCredentials): Outcome<SmallpdfAccount, AccountSignInError> {
        // The run block returns early on any failure, so the logging below sees every result
        // exactly once.
        val result: Outcome<SmallpdfAccount, AccountSignInError> = run {
            val grant = when (credentials) {
                is SignInCredentials.UserNamePassword -> {
                    logger.dispatch(ErrorReport("Signing in with username and password", buildMap {}, null))
                    TokenRequest.Grant.Password(credentials.username, credentials.password)
                }

                is SignInCredentials.AuthorisationCode -> {
                    logger.dispatch(ErrorReport("Signing in with social provider", buildMap {}, null))
                    TokenRequest.Grant.AuthorisationCode(
                        credentials.code,
                        credentials.codeVerifier,
                        credentials.redirectUri,
                        credentials.providerHint
                    )
                }

                is SignInCredentials.IdToken -> {
                    logger.dispatch(ErrorReport("Signing in with id token", buildMap {}, null))
                    TokenRequest.Grant.IdToken(credentials.idToken, credentials.accountCode)
                }

                is SignInCredentials.MfaOtp -> {
                    logger.dispatch(ErrorReport("Signing in with MFA OTP", buildMap {}, null))
                    // A MfaOtp sign-in needs a token left by an earlier second_factor_email
                    // failure. Without one, this fails with UnknownFailure and no request is sent.
                    val token = mfaToken ?: return@run Outcome.Failure(
                        AccountSignInError.UnknownFailure(IllegalStateException("MFA token is null"))
                    )
                    TokenRequest.Grant.MfaOtp(token, credentials.otp)
                }
            }
            // Password sign-in does not accept an account code
            if (credentials is SignInCredentials.UserNamePassword && !credentials.accountCode.isNullOrBlank()) {
                return@run Outcome.Failure(AccountSignInError.SubscriptionLinkingFailed)
            }

            val tokens = when (val authResponse = authRemoteService.login(grant.grantType, grant.body())) {
                is Result2.NetworkSuccess -> authResponse.value
                is Result2.Failure -> {
                    val error = when (val failure = authResponse.error) {
                        is HttpError -> mapHttpSignInError(failure)
                        // ResultCall reports no connection as a NetworkError of the IOException.
                        is NetworkError -> AccountSignInError.NoConnectionError(failure.cause as IOException)
                        is UnexpectedError -> AccountSignInError.UnknownFailure(failure.toThrowable())
                    }
                    return@run Outcome.Failure(error)
                }
            }

            val account: Outcome<SmallpdfAccount, AccountSignInError> =
                when (val response = fetchAccount(tokens.accountCode)) {
                    is Result2.NetworkSuccess -> Outcome.NetworkSuccess(response.value)
                    is Result2.Failure -> Outcome.Failure(
                        AccountSignInError.AccountSyncFailed(response.error.toThrowable())
                    )
                }
            // Account and tokens are saved only if both the token request and the account fetch
            // succeed. If login works but the fetch fails, nothing is stored and the caller gets
            // AccountSyncFailure.
            if (account is Outcome.NetworkSuccess) {
                accountStorage.saveAccount(account.value, tokens)
                // Analytics fires only for social and id-token sign-in, so the "email" branch
                // below is never taken. Password and MFA OTP sign-ins are not tracked.
                if (credentials is SignInCredentials.AuthorisationCode || credentials is SignInCredentials.IdToken) {
                    val method = when (credentials) {
                        is SignInCredentials.AuthorisationCode -> credentials.providerHint.orEmpty()
                        is SignInCredentials.IdToken -> credentials.providerHint.orEmpty()
                        else -> "email"
                    }
                    coroutineScope {
                        analytics.trackAuthentication(true, method)
                    }
                }
            }
            account
        }

        if (result is Outcome.NetworkSuccess) {
            LogHelpers.log("Sign in successful", buildMap {}, null, logger)
        }
        if (result is Outcome.Failure) {
            when (val error = result.error) {
                is AccountSignInError.AccountSyncFailed -> LogHelpers.log(
                    "Sign in failed due to account sync failure", buildMap {}, error.cause, logger
                )

                is AccountSignInError.UnknownFailure -> LogHelpers.log(
                    "Sign in failed due to unknown failure", buildMap {}, error.cause, logger
                )

                else -> LogHelpers.log("Sign in failed", buildMap { put("error", error) }, null, logger)
            }
        }
        return result
    }

    override suspend fun refreshAccount(): Outcome<SmallpdfAccount, AccountStatus> {
        val result: Outcome<SmallpdfAccount, AccountStatus> = run {
            logger.dispatch(ErrorReport("Syncing account", buildMap {}, null))
            // The stored account code is the only signed-in check. Without tokens, no network call
            // is made.
            val accountCode = accountStorage.getTokens()?.accountCode?.let { AccountCode(it) }
                ?: return@run Outcome.Failure(AccountStatus.UserNotSignedIn)
            val account: Outcome<SmallpdfAccount, AccountStatus> =
                when (val response = fetchAccount(accountCode.value)) {
                    is Result2.NetworkSuccess -> Outcome.NetworkSuccess(response.value)
                    is Result2.Failure -> Outcome.Failure(
                        if (response.error is NetworkError) {
                            AccountStatus.NoConnection
                        } else {
                            AccountStatus.Unknown(response.error.toThrowable())
                        }
                    )
                }
            if (account is Outcome.NetworkSuccess) {
                // A null token argument is passed here, unlike after sign-in and sign-up, so the
                // stored tokens are expected to be kept.
                accountStorage.saveAccount(account.value, null)
            }
            account
        }

        if (result is Outcome.Failure) {
            val error = result.error
            if (error is AccountStatus.Unknown) {
                LogHelpers.log("Account sync failed due to unknown failure", buildMap {}, error.throwable, logger)
            } else {
                LogHelpers.log("Account sync failed", buildMap { put("error", error) }, null, logger)
            }
        }
        if (result is Outcome.NetworkSuccess) {
            LogHelpers.log("Account synced successfully", buildMap {}, null, logger)
        }
        return result
    }

    override suspend fun signOut() {
        logger.dispatch(ErrorReport("Signing out", buildMap {}, null))

        val tokens = accountStorage.getTokens()
        // With tokens stored, revocation is awaited before local data is cleared. Its outcome is
        // not checked, so storage is cleared even if revocation fails.
        if (tokens != null) {
            coroutineScope {
                authRemoteService.revokeToken(tokens.refreshToken)
            }
        }

        logger.dispatch(ErrorReport("Clearing account", buildMap {}, null))
        accountStorage.clear()
        LogHelpers.log("Sign out successful", buildMap {}, null, logger)
    }

    override suspend fun signUp(request: SignUpRequest2): Outcome<SmallpdfAccount, SignUpError> {
        val result: Outcome<SmallpdfAccount, SignUpError> = run {
            logger.dispatch(ErrorReport("Signing up with username and password", buildMap {}, null))
            val response = accountRemoteService.signUp(
                SignUpRequest(
                    email = request.username,
                    password = request.password,
                    accountCode = request.accountCode
                )
            )

            val tokens = when (response) {
                is Result2.NetworkSuccess -> response.value.data
                is Result2.Failure -> {
                    val error = when (val failure = response.error) {
                        is HttpError -> when (failure.code) {
                            // Only a 400 response carries a parsed error code. An unreadable body,
                            // or an unlisted code, becomes UnknownFailure.
                            400 -> {
                                val apiError = runCatching {
                                    Json.decodeFromString(ApiError.serializer(), failure.body)
                                }.getOrNull()
                                when (apiError?.error) {
                                    "password_missing_special_character" -> SignUpError.InvalidInput.InvalidPassword(
                                        SignUpError.InvalidInput.PasswordRule.PASSWORD_MISSING_SPECIAL_CHARACTER
                                    )

                                    "account_code_already_assigned" -> SignUpError.AccountCodeError.AlreadyAssigned
                                    "password_too_short" -> SignUpError.InvalidInput.InvalidPassword(
                                        SignUpError.InvalidInput.PasswordRule.PASSWORD_TOO_SHORT
                                    )

                                    "invalid_email" -> SignUpError.InvalidInput.InvalidEmail
                                    "original_transaction_id_does_not_match" -> SignUpError.AccountCodeError.TransactionIdMismatch
                                    "password_too_long" -> SignUpError.InvalidInput.InvalidPassword(
                                        SignUpError.InvalidInput.PasswordRule.PASSWORD_TOO_LONG
                                    )

                                    "account_code_has_wrong_prefix" -> SignUpError.AccountCodeError.WrongPrefix
                                    else -> SignUpError.UnknownFailure(failure.toThrowable())
                                }
                            }

                            409 -> SignUpError.AccountAlreadyExists
                            429 -> SignUpError.RateLimitExceeded
                            else -> SignUpError.UnknownFailure(failure.toThrowable())
                        }

                        is NetworkError -> SignUpError.NoConnection(failure.cause as IOException)
                        is UnexpectedError -> SignUpError.UnknownFailure(failure.cause)
                    }
                    return@run Outcome.Failure(error)
                }
            }

            val account: Outcome<SmallpdfAccount, SignUpError> =
                when (val accountResponse = fetchAccount(tokens.accountCode)) {
                    is Result2.NetworkSuccess -> Outcome.NetworkSuccess(accountResponse.value)
                    is Result2.Failure -> Outcome.Failure(
                        SignUpError.AccountSyncFailure(accountResponse.error.toThrowable())
                    )
                }
            // As in signIn, a new account is saved only once it has been fetched. The analytics
            // event is recorded as a sign-up, with the method "email".
            if (account is Outcome.NetworkSuccess) {
                accountStorage.saveAccount(account.value, tokens)
                coroutineScope {
                    analytics.trackAuthentication(false, "email")
                }
            }
            account
        }

        if (result is Outcome.NetworkSuccess) {
            LogHelpers.log("Sign up successful", buildMap {}, null, logger)
        }
        if (result is Outcome.Failure) {
            when (val error = result.error) {
                is SignUpError.AccountSyncFailure -> LogHelpers.log(
                    "Sign up failed due to account sync failure", buildMap {}, error.cause, logger
                )

                is SignUpError.UnknownFailure -> LogHelpers.log(
                    "Sign up failed due to unknown failure", buildMap {}, error.cause, logger
                )

                else -> LogHelpers.log("Sign up failed", buildMap { put("error", error) }, null, logger)
            }
        }
        return result
    }

    override fun accountManagementUrl(onUrl: (Uri) -> Unit) = openPage("account") { onUrl(it) }

    override fun subscriptionManagementUrl(onUrl: (Uri, String?) -> Unit) = openPage("subscription") { onUrl(it, "subscription") }

    override fun findToken(): String? = accountStorage.getTokens()?.accessToken

    // The backend answers with its page and a one-time sign-in; without an account nothing opens.
    private fun openPage(page: String, onUrl: (Uri) -> Unit) {
        val accountCode = accountStorage.getTokens()?.accountCode ?: return
        CoroutineScope(Dispatchers.Main).launch {
            when (val response = accountRemoteService.page(accountCode, page)) {
                is Result2.NetworkSuccess -> onUrl(Uri.parse(response.value.data.url))
                is Result2.Failure -> LogHelpers.log("Account page failed", buildMap {}, response.error.toThrowable(), logger)
            }
        }
    }
}
