package com.dalnezo.app.android.auth.screens.socials

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import com.dalnezo.app.android.core.domain.account.AccountSignInError
import com.dalnezo.app.android.core.domain.account.SignInCredentials
import com.dalnezo.app.android.payment.PaymentsRepository
import com.dalnezo.app.android.payment.SubscriptionPurchase
import com.slack.circuit.retained.rememberRetained
import com.slack.circuit.runtime.presenter.Presenter
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.launch
import unnamed.AccountRepository
import unnamed.ActivityLaunchContract
import unnamed.ActivityLaunchInput
import unnamed.Outcome
import unnamed.Navigator
import unnamed.rememberActivityLauncher

class SocialsSignInPresenter @AssistedInject constructor(
        private val accountRepository: AccountRepository,
        @Assisted private val navigator: Navigator,
        private val paymentsRepository: PaymentsRepository
) :
        Presenter<SocialsSignInScreen.SocialsSignInState> {

    @Composable
    override fun present(): SocialsSignInScreen.SocialsSignInState {

        var state by rememberRetained { mutableStateOf(SocialsUiState()) }
        // Keyed on state, so any change to state, such as a recorded sign-in error, resets the
        // selected provider to null and rereads the launch subscription flag.
        var selectedProvider: AuthProvider? by rememberRetained(state) { mutableStateOf<AuthProvider?>(null) }
        val isSignedInWithSubscriptionAtLaunch: State<Boolean> = rememberRetained(state) {
            mutableStateOf(state.isSignedInWithSubscriptionAtLaunch)
        }
        // Not keyed on state, so a receipt set after sign-in survives state changes and keeps the
        // subscription screen shown.
        var subscriptionReceipt: SubscriptionPurchase? by rememberRetained { mutableStateOf<SubscriptionPurchase?>(null) }

        val scope = rememberCoroutineScope()

        val externalAuthBrowserLauncher = rememberActivityLauncher(
                ActivityLaunchContract(ExternalBrowserAuthActivity::class, AuthResult::class)
        ) { result ->
            selectedProvider = null
            // Any other result only clears the selection, which returns to the provider list.
            if (result is AuthResult.Success) {
                scope.launch {
                    // Subscription linking is requested only when the user was not already signed
                    // in with a subscription at launch.
                    performSignIn(result, !isSignedInWithSubscriptionAtLaunch.value,
                            onSignedIn = {
                                if (isSignedInWithSubscriptionAtLaunch.value && paymentsRepository.latestReceipt != null) {
                                    subscriptionReceipt = paymentsRepository.latestReceipt
                                } else {
                                    navigator.pop(SocialsSignInScreen.Result(
                                            !isSignedInWithSubscriptionAtLaunch.value && paymentsRepository.latestReceipt != null))
                                }
                            },
                            onFailure = { err ->
                                state = state.copy(signInError = err)
                            })
                }
            }
        }

        // A pending receipt takes precedence over provider selection.
        return when (val receipt = subscriptionReceipt) {
            null -> when (selectedProvider) {
                null -> SocialsSignInScreen.SocialsSignInState.SelectingSocialProvider(error = state,
                        eventSink = { event ->
                            selectedProvider = (event as SocialsSignInScreen.SocialsSignInState.SelectingSocialProvider.Event.SocialProviderSelected).provider
                        }
                )
                else -> {
                    val provider = selectedProvider as AuthProvider
                    // The browser is launched once when a provider is selected. Its result
                    // clears the selection again.
                    LaunchedEffect(provider) {
                        externalAuthBrowserLauncher.launch(ActivityLaunchInput(when (provider) {
                            AuthProvider.GOOGLE -> AuthProvider.GOOGLE
                            AuthProvider.FACEBOOK -> AuthProvider.FACEBOOK
                            AuthProvider.APPLE -> AuthProvider.APPLE
                        }
                        ))
                    }
                    SocialsSignInScreen.SocialsSignInState.VerifyingCredentials(provider)
                }
            }
            else -> SocialsSignInScreen.SocialsSignInState.SignedInWithoutLinkedSubscription(receipt, eventSink = {
                navigator.pop(SocialsSignInScreen.Result(false))
            })
        }
    }

    private suspend fun performSignIn(
            result: AuthResult.Success,
            shouldLinkSubscription: Boolean,
            onSignedIn: suspend () -> Unit,
            onFailure: (AccountSignInError) -> Unit) {

        val credentials = when (result) {
            is AuthResult.Success.AuthorisationCode -> {
                val signInCredentials = SignInCredentials.AuthorisationCode(
                        code = result.code,
                        codeVerifier = result.codeVerifier,
                        redirectUri = result.redirectUri,
                        providerHint = result.providerHint,
                        accountCode = null)

                // The latest receipt's userId is attached only when linking was requested and a
                // receipt exists. Otherwise the credentials are sent as built.
                if (shouldLinkSubscription && paymentsRepository.latestReceipt != null) {
                    signInCredentials.copy(accountCode = paymentsRepository.latestReceipt?.owner)
                } else {
                    signInCredentials
                }
            }
            is AuthResult.Success.IdToken -> {
                val signInCredentials = SignInCredentials.IdToken(
                        idToken = result.idToken,
                        providerHint = result.providerHint,
                        accountCode = null)

                if (shouldLinkSubscription && paymentsRepository.latestReceipt != null) {
                    signInCredentials.copy(accountCode = paymentsRepository.latestReceipt?.owner)
                } else {
                    signInCredentials
                }
            }
        }

        when (val answer = accountRepository.signIn(credentials)) {
            is Outcome.Failure -> {
                // The error is stored in state, which also resets the state-keyed selection so the
                // user can pick a provider again.
                onFailure(answer.error)
            }
            is Outcome.NetworkSuccess -> {
                onSignedIn()
            }
        }
    }

    @AssistedFactory
    interface Factory {
        /**
         * Only the navigator is supplied per screen. The repositories come from injection.
         */
        fun create(navigator: Navigator): SocialsSignInPresenter
    }
}

// The store's current purchase, which sign-in may link to the account.
private val PaymentsRepository.latestReceipt: SubscriptionPurchase? get() = subscriptionPurchase().value
