/*
 * Turns the sign-up form into the state the screen draws, and sends the account request when the
 * form is submitted. present() keeps four pieces of retained state: the form, the last error, an
 * in-flight flag and a store receipt. The returned state is picked from them in a fixed order: a
 * pending receipt first, then the in-flight request, then the editable form. The screen's events
 * edit the form or call submit(), and its coroutine updates that state when the request returns.
 * The factories below give Circuit this presenter and its content only for the Completed screen.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import com.dalnezo.app.android.payment.PaymentsRepository
import com.dalnezo.app.android.payment.SubscriptionPurchase
import com.slack.circuit.retained.rememberRetained
import com.slack.circuit.runtime.CircuitContext
import com.slack.circuit.runtime.presenter.Presenter
import com.slack.circuit.runtime.screen.Screen
import com.slack.circuit.runtime.ui.Ui
import com.slack.circuit.runtime.ui.ui
import kotlinx.coroutines.launch
import com.dalnezo.app.android.core.domain.account.SignUpError as AccountSignUpError

/** Creates an account with e-mail and password on the sign-up screen, [Completed]. */
class SignUpPresenter(
    private val navigator: Navigator,
    private val accountRepository: AccountRepository,
    private val paymentsRepository: PaymentsRepository,
    private val signInLauncher: SignInLauncher,
) : Presenter<Completed.FormState> {

    @Composable
    override fun present(): Completed.FormState {
        // Retained state outlives configuration changes, so a half-filled form, its error and an
        // in-flight sign-up survive a rotation.
        var form by rememberRetained { mutableStateOf(SignUpForm()) }
        var error by rememberRetained { mutableStateOf<SignUpError?>(null) }
        var signingUp by rememberRetained { mutableStateOf(false) }
        // Set only after a successful sign-up finds a store purchase that the new account doesn't
        // hold; once set, the screen stays on the linking offer.
        var unlinkedReceipt by rememberRetained { mutableStateOf<SubscriptionPurchase?>(null) }
        val scope = rememberCoroutineScope()

        fun submit() {
            // Local validation runs first, so an invalid form never reaches the network and its
            // error shows at once.
            error = form.validate()
            if (error != null) return
            signingUp = true
            // The e-mail is trimmed but the password is sent as typed, and the same pair is saved
            // as credentials below.
            val email = form.email.text.trim()
            val password = form.password.text
            scope.launch {
                val result = accountRepository.signUp(SignUpRequest2(email, password, null))
                // Cleared before the result is read, so a failure falls back to the editable form
                // with its error.
                signingUp = false
                when (result) {
                    is Outcome.Failure -> error = result.error.toFormError()
                    is Outcome.NetworkSuccess -> {
                        // Credentials are saved only once the account exists.
                        signInLauncher.saveCredentials(email, password)
                        // A store subscription that the new account doesn't carry is offered for linking first.
                        val receipt = paymentsRepository.subscriptionPurchase().value
                        // Example: a receipt and no linked subscription opens the linking offer; a
                        // receipt with a subscription already linked pops with true; no receipt
                        // pops with false.
                        if (receipt != null && result.value.googlePlaySubscription == null) unlinkedReceipt = receipt
                        else navigator.pop(Completed.Result(receipt != null))
                    }
                }
            }
        }

        val receipt = unlinkedReceipt
        // The receipt check comes before signingUp, so the linking offer wins once the request has
        // returned.
        return when {
            receipt != null -> Completed.FormState.SignedUpWithoutLinkedSubscription(form, receipt) {
                // Declining the offer leaves the screen with a false result, as though no
                // subscription was carried over.
                navigator.pop(Completed.Result(false))
            }
            signingUp -> Completed.FormState.SigningUp(form)
            else -> Completed.FormState.IncompleteForm(form, error) { event ->
                when (event) {
                    is Completed.FormState.IncompleteForm.IncompleteFormEvent.FormUpdated -> {
                        form = event.updatedForm
                        // Any edit clears the shown error until the next submit validates again.
                        error = null
                    }
                    Completed.FormState.IncompleteForm.IncompleteFormEvent.FormSubmitted -> submit()
                    // Popping without a result returns to whichever screen opened sign-up.
                    Completed.FormState.IncompleteForm.IncompleteFormEvent.SignIn -> navigator.pop()
                }
            }
        }
    }

    interface Factory {
        fun create(navigator: Navigator): SignUpPresenter
    }

    /**
     * Maps the account layer's sign-up errors to the form's errors; NoConnection becomes a network
     * error, and any case not listed here becomes an unknown error.
     */
    private fun AccountSignUpError.toFormError(): SignUpError = when (this) {
        AccountSignUpError.AccountAlreadyExists -> SignUpError.AccountAlreadyExistsError.instance
        AccountSignUpError.InvalidInput.InvalidEmail -> SignUpError.InvalidInputError.EmailError.MalformedEmailError.instance
        is AccountSignUpError.InvalidInput.InvalidPassword -> when (rule) {
            AccountSignUpError.InvalidInput.PasswordRule.PASSWORD_TOO_SHORT -> SignUpError.InvalidInputError.PasswordError.PasswordTooShortError.instance
            AccountSignUpError.InvalidInput.PasswordRule.PASSWORD_TOO_LONG -> SignUpError.InvalidInputError.PasswordError.PasswordTooLongError.instance
            AccountSignUpError.InvalidInput.PasswordRule.PASSWORD_MISSING_SPECIAL_CHARACTER -> SignUpError.InvalidInputError.PasswordError.MalformedPasswordError.instance
        }
        AccountSignUpError.RateLimitExceeded -> SignUpError.RateLimitExceededError.instance
        is AccountSignUpError.NoConnection -> SignUpError.NetworkError.instance
        else -> SignUpError.UnknownError.instance
    }
}

/** Joins the sign-up presenter to the screen for Circuit. */
class SignUpPresenterFactory(private val factory: SignUpPresenter.Factory) : Presenter.Factory {
    /**
     * Answers null for any other screen, so Circuit goes on to other factories.
     */
    override fun create(screen: Screen, navigator: Navigator, context: CircuitContext): Presenter<*>? =
        if (screen == Completed) factory.create(navigator) else null
}

/** The sign-up screen's content, [SignUpScreen]. */
class SignUpUiFactory : Ui.Factory {
    /**
     * Uses the same screen check as the presenter factory, so state and content always pair for
     * Completed.
     */
    override fun create(screen: Screen, context: CircuitContext): Ui<*>? =
        if (screen == Completed) ui<Completed.FormState> { state, modifier -> SignUpScreen(state, modifier) } else null
}
