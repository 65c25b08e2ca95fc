/*
 * Runs the sign-in screen: it keeps the form, an error, a busy flag and an unlinked store purchase
 * in retained state, and derives the screen state from them. Submitting validates the form, signs
 * in through AccountRepository, saves the credentials, then either pops with a result or first
 * offers to link a store subscription. The two factories hand Circuit this presenter and
 * SignInContent for SignInSuccess or any SignInScreen.
 */
package unnamed

import android.util.Patterns
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import com.dalnezo.app.android.core.domain.account.AccountSignInError
import com.dalnezo.app.android.core.domain.account.SignInCredentials
import com.dalnezo.app.android.payment.PaymentsRepository
import com.dalnezo.app.android.payment.SubscriptionPurchase
import com.slack.circuit.foundation.rememberAnsweringNavigator
import com.slack.circuit.retained.rememberRetained
import com.slack.circuit.runtime.CircuitContext
import com.slack.circuit.runtime.presenter.Presenter
import com.slack.circuit.runtime.screen.Screen
import com.slack.circuit.runtime.ui.Ui
import com.slack.circuit.runtime.ui.ui
import kotlinx.coroutines.launch

/** Signs in with e-mail and password on the sign-in screen, [SignInSuccess] (also named [SignInScreen]). */
class SignInPresenter(
    private val navigator: Navigator,
    private val accountRepository: AccountRepository,
    private val paymentsRepository: PaymentsRepository,
    private val signInLauncher: SignInLauncher,
) : Presenter<SignInSuccess.State> {

    @Composable
    override fun present(): SignInSuccess.State {
        // Retained state survives configuration changes, so a half-filled form and the busy flag
        // outlive a rotation.
        var form by rememberRetained { mutableStateOf(LoginForm()) }
        var error by rememberRetained { mutableStateOf<LoginError?>(null) }
        var signingIn by rememberRetained { mutableStateOf(false) }
        var unlinkedReceipt by rememberRetained { mutableStateOf<SubscriptionPurchase?>(null) }
        val scope = rememberCoroutineScope()
        // A successful sign-up answers Completed.Result, which closes the sign-in screen too.
        val signUpNavigator = rememberAnsweringNavigator<Completed.Result>(navigator) { result -> navigator.pop(result) }

        fun submit() {
            // The trimmed e-mail is what gets sent; the password is sent as typed.
            val email = form.email.text.trim()
            error = validate(form)
            // An invalid form only sets the error and sends nothing.
            if (error != null) return
            signingIn = true
            // The launch lives in the presenter's composition scope and is cancelled when the
            // presenter leaves composition.
            scope.launch {
                val result = accountRepository.signIn(SignInCredentials.UserNamePassword(email, form.password.text, null))
                signingIn = false
                when (result) {
                    is Outcome.Failure -> error = result.error.toLoginError(email)
                    is Outcome.NetworkSuccess -> {
                        // Saving is awaited, so it finishes before the screen is popped.
                        signInLauncher.saveCredentials(email, form.password.text)
                        // A store subscription that the account doesn't carry is offered for linking first.
                        val receipt = paymentsRepository.subscriptionPurchase().value
                        // Otherwise sign-in closes with Result(true) when a purchase exists and
                        // the account already carries a subscription, or Result(false) when no
                        // purchase was found.
                        if (receipt != null && result.value.googlePlaySubscription == null) unlinkedReceipt = receipt
                        else navigator.pop(SignInSuccess.Result(receipt != null))
                    }
                }
            }
        }

        val receipt = unlinkedReceipt
        // Order matters: a pending purchase wins over the busy flag, and the busy flag over the
        // form.
        return when {
            receipt != null -> SignInSuccess.State.SignedInWithoutLinkedSubscription(form, receipt) {
                // Leaving the linking offer closes sign-in with Result(false).
                navigator.pop(SignInSuccess.Result(false))
            }
            signingIn -> SignInSuccess.State.SigningIn(form)
            else -> SignInSuccess.State.IncompleteForm(form, error) { event ->
                when (event) {
                    is SignInSuccess.State.IncompleteForm.Event.FormUpdated -> {
                        form = event.updatedForm
                        // Any edit clears the shown error, so a message stays only until the user
                        // changes the form.
                        error = null
                    }
                    SignInSuccess.State.IncompleteForm.Event.FormSubmitted -> submit()
                    SignInSuccess.State.IncompleteForm.Event.SignUp -> signUpNavigator.goTo(Completed)
                    SignInSuccess.State.IncompleteForm.Event.ForgotPassword -> Unit
                }
            }
        }
    }

    interface Factory {
        fun create(navigator: Navigator): SignInPresenter
    }

    companion object {
        /** The first failing check of the form: e-mail empty or malformed, then password empty. */
        fun validate(form: LoginForm): LoginError? = when {
            form.email.text.isBlank() -> LoginError.ValidationError.FormatError.Empty
            !Patterns.EMAIL_ADDRESS.matcher(form.email.text.trim()).matches() -> LoginError.ValidationError.FormatError.NotInCorrectFormat
            form.password.text.isBlank() -> LoginError.ValidationError.SecondaryError.Empty
            else -> null
        }

        /**
         * Any error not matched below becomes LoginError.Unknown.
         */
        private fun AccountSignInError.toLoginError(email: String): LoginError = when (this) {
            AccountSignInError.InvalidCredentials -> LoginError.InvalidCredentials
            AccountSignInError.RateLimitExceeded -> LoginError.RateLimitExceeded
            AccountSignInError.MfaRequired -> LoginError.OtpRequired
            // Only this error carries the e-mail that was tried.
            AccountSignInError.CredentialsCompromised -> LoginError.CredentialsCompromised(email)
            is AccountSignInError.NoConnectionError -> LoginError.NetworkError
            else -> LoginError.Unknown
        }
    }
}

/** Joins the sign-in presenter to the screen for Circuit. */
class SignInPresenterFactory(private val factory: SignInPresenter.Factory) : Presenter.Factory {
    /**
     * A null answer leaves the screen to other factories.
     */
    override fun create(screen: Screen, navigator: Navigator, context: CircuitContext): Presenter<*>? =
        if (screen == SignInSuccess || screen is SignInScreen) factory.create(navigator) else null
}

/** The sign-in screen's content, [SignInContent]. */
class SignInUiFactory : Ui.Factory {
    /**
     * Matches the same screens as the presenter factory, so its state and this content pair up.
     */
    override fun create(screen: Screen, context: CircuitContext): Ui<*>? =
        if (screen == SignInSuccess || screen is SignInScreen) ui<SignInSuccess.State> { state, modifier -> SignInContent(state, modifier) } else null
}
