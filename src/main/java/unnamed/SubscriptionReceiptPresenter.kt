package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.dalnezo.app.android.core.domain.account.AccountSignInError
import com.dalnezo.app.android.core.domain.account.SignInCredentials
import com.dalnezo.app.android.payment.PaymentRepository
import com.dalnezo.app.android.payment.SubscriptionReceipt
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlin.time.Duration.Companion.milliseconds

class SubscriptionReceiptPresenter @AssistedInject constructor(
    @Assisted val navigator: Navigator,
    val accountRepository: AccountRepository,
    val paymentRepository: PaymentRepository,
    val credentialsManager: CredentialsManager,
) : Presenter<SubscriptionReceiptScreen.SignInState> {

    @Composable
    override fun content(): SubscriptionReceiptScreen.SignInState {
        var formState by retained { mutableStateOf(FormState()) }
        // Keyed on formState: any edit to the form discards the previous failure.
        var signInFailure by retained(formState) { mutableStateOf<SignInFailure?>(null) }
        // Not keyed on signInFailure; onError resets the flag to false so the error form is shown
        // again.
        var isSigningIn by retained { mutableStateOf(false) }
        var subscriptionReceipt by retained(isSigningIn) { mutableStateOf<SubscriptionReceipt?>(null) }

        LaunchedOnceEffect {
            // Pre-fill the form with stored credentials and sign in with them
            restoreCredentials { credentials ->
                formState = formState.copy(
                    email = credentials.email,
                    password = credentials.password,
                )
                // Setting isSigningIn after the form is filled means the automatic attempt uses
                // the restored email and password.
                isSigningIn = true
            }
        }

        // Clears any shown error each time the form contents change.
        LaunchedEffect(formState) {
            signInFailure = null
        }

        val resultNavigator = rememberResultNavigator(navigator, StripeResult.Proceed::class) { result ->
            subscriptionReceipt = paymentRepository.getSubscriptionReceipt(result)
        }

        // A receipt takes priority over the signing-in and form states, so once a receipt arrives
        // the Ready state is returned.
        return if (subscriptionReceipt != null) {
            SubscriptionReceiptScreen.SignInState.Ready(
                formState,
                subscriptionReceipt as SubscriptionReceipt,
            ) { screen -> navigator.goTo(screen) }
        } else if (isSigningIn) {
            // Keyed on formState and signInFailure, so a new attempt starts whenever either
            // changes while isSigningIn is still true.
            LaunchedEffect(formState, signInFailure) {
                processAccountReceipt(
                    email = formState.email,
                    password = formState.password,
                    purchase = subscriptionReceipt,
                    onFlag = { linked ->
                        isSigningIn = false
                        resultNavigator.onSignedIn(linked)
                    },
                    onError = { error ->
                        signInFailure = SignInFailure(error)
                        isSigningIn = false
                    },
                )
            }
            SubscriptionReceiptScreen.SignInState.Linked(formState)
        } else {
            // Submitting replaces the form, clears the old error and starts a sign-in in one step.
            SubscriptionReceiptScreen.SignInState.Form(formState, signInFailure) { updated ->
                formState = updated
                signInFailure = null
                isSigningIn = true
            }
        }
    }

    private suspend fun restoreCredentials(onRestored: (StoredCredentials) -> Unit) {
        // Does nothing when no credentials are stored, leaving the form empty and not signing in.
        credentialsManager.getCredentials()?.let { onRestored(it) }
    }

    private suspend fun processAccountReceipt(
        email: String,
        password: String,
        purchase: SubscriptionReceipt?,
        onFlag: suspend (Boolean) -> Unit,
        onError: (AccountSignInError) -> Unit
    ) {
        // A successful sign-in reports true only when a receipt was passed in, i.e. when the
        // subscription was linked to the account.
        var result: Outcome<AccountSignInError, Boolean> = when (
            val signIn = accountRepository.signIn(
                credentials = SignInCredentials.UserNamePassword(
                    email = email,
                    password = password,
                    userId = purchase?.userId,
                ),
            )
        ) {
            is Outcome.Success -> Outcome.Success(purchase != null)
            is Outcome.Failure -> signIn
        }
        if (result is Outcome.Failure) {
            val error = result.value
            // Only a linking failure gets a second attempt; any other error is passed through
            // unchanged to onError.
            result = if (error is AccountSignInError.SubscriptionLinkingFailed) {
                // Subscription failed to link during sign in: sign in again without it
                when (
                    val retry = accountRepository.signIn(
                        credentials = SignInCredentials.UserNamePassword(
                            email = email,
                            password = password,
                            userId = null,
                        ),
                    )
                ) {
                    is Outcome.Success -> Outcome.Success(false)
                    is Outcome.Failure -> retry
                }
            } else {
                result
            }
        }
        // Exactly one of onError or onFlag runs, because the result is either Failure or Success.
        if (result is Outcome.Failure) {
            onError(result.value)
        }
        if (result is Outcome.Success) {
            onFlag(result.value)
        }
    }

    @AssistedFactory
    interface Factory {
        fun create(navigator: Navigator): SubscriptionReceiptPresenter
    }

    companion object {
        const val INITIAL_ATTEMPT = 0
        val RETRY_DELAY = 500.milliseconds
    }
}
