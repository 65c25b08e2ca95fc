package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import arrow.core.recover
import com.dalnezo.app.android.core.domain.account.AccountError
import com.dalnezo.app.android.payment.PaymentClient
import com.dalnezo.app.android.payment.SubscriptionReceipt
import kotlinx.coroutines.flow.StateFlow
import unnamed.PaymentScreen.PaymentUiState

class PaymentStateHolder(
    private val navigator: ScreenRouter,
    private val accountRepository: AccountRepository,
    private val paymentRepository: PaymentClient,
    private val credentialsManager: CredentialsManager
) : StateFlow<PaymentUiState> {

    interface Factory {
        fun create(navigator: ScreenRouter): PaymentStateHolder
    }

    @Composable
    override fun createState(): PaymentUiState {
        // Each state is reset whenever the one before it changes.
        var formState by rememberSaveable {
            mutableStateOf(SignUpForm())
        }

        var signUpError by rememberSaveable(formState) {
            mutableStateOf(SignUpError())
        }

        var loader by rememberSaveable(signUpError) {
            mutableStateOf(false)
        }

        val subscriptionReceipt by rememberSaveable(loader) {
            mutableStateOf<SubscriptionReceipt?>(null)
        }

        // Editing the form clears any error shown for earlier input.
        LaunchedEffect(formState) {
            signUpError = SignUpError()
        }

        return if (subscriptionReceipt != null) {
            PaymentUiState.Receipt(
                formState,
                subscriptionReceipt as SubscriptionReceipt
            ) { destination ->
                navigator.navigate(destination)
            }
        } else if (loader) {
            // An error changes signUpError, which resets loader to false, so the form is shown
            // again with that error.
            LaunchedEffect(formState, signUpError) {
                linkSubscription(
                    formState.email,
                    formState.password,
                    subscriptionReceipt,
                    onSuccess = { hasSubscription -> navigator.onSignedUp(hasSubscription) },
                    onError = { error -> signUpError = SignUpError(error) }
                )
            }
            PaymentUiState.Loading(formState)
        } else {
            // Submitting stores the form, clears the previous error and switches to loading, which
            // starts the sign up.
            PaymentUiState.Form(formState, signUpError) { form ->
                formState = form
                signUpError = SignUpError()
                loader = true
            }
        }
    }

    /**
     * onSuccess gets true only when a receipt was sent and accepted; a sign up without a receipt,
     * first or retried, gives false. Any error except InvalidReceipt, or a failed retry, goes to
     * onError.
     */
    private suspend fun linkSubscription(
        email: String,
        password: String,
        subscriptionPurchase: SubscriptionReceipt?,
        onSuccess: suspend (Boolean) -> Unit,
        onError: (AccountError) -> Unit
    ) {
        // When the receipt is not accepted, the sign up is repeated without it.
        accountRepository.signUp(SignUpRequest(email, password, subscriptionPurchase?.purchaseToken))
            .map { subscriptionPurchase != null }
            .recover { error ->
                if (error !is AccountError.InvalidReceipt) raise(error)
                // The retry's own error, even another InvalidReceipt, is not retried again.
                accountRepository.signUp(SignUpRequest(email, password, null))
                    .map { false }
                    .bind()
            }
            .onLeft { onError(it) }
            .onRight { onSuccess(it) }
    }
}
