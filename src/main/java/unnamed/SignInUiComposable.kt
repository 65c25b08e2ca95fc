package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

class SignInUiComposable(
    private val state: SignInSuccess.SignInState,
) : @Composable (LoginError.CompromisedAccount, ResultCallback3) -> Unit {

    @Composable
    override fun invoke(
        error: LoginError.CompromisedAccount,
        navigator: ResultCallback3
    ) {
        // The error must be a CompromisedAccount inside an IncompleteForm; the passed-in error
        // argument is not read, the email comes from the captured state.
        val email = ((state as SignInSuccess.SignInState.IncompleteForm).error
            as LoginError.CompromisedAccount).email
        // Remembered per navigator so recomposition reuses the same click handler until the
        // navigator changes.
        val onClick = remember(navigator) { NavigateBack(navigator, 2) }
        CompromisedCredentialsWarning(email, null, onClick)
    }
}
