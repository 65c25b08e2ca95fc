package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dalnezo.app.android.R

@Composable
internal fun GoToSignInButton(onClick: () -> Unit) {
    val text = buildAnnotatedString {
        // The trailing space separates the label from the link text that follows it.
        append(stringResource(R.string.auth_button_sign_up_go_to_sign_in_label) + " ")
        withLink(
            LinkAnnotation.Clickable(
                "SignIn",
                TextLinkStyles(SpanStyle(color = LinkColor)),
            ) { onClick() }
        ) {
            append(stringResource(R.string.auth_button_sign_up_go_to_sign_in_action))
        }
    }
    Text(
        text,
        modifier = Modifier.fillMaxWidth(),
        style = TextStyle(
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            lineHeight = 18.sp,
        ),
    )
}

@Composable
internal fun AuthInputFields(
    form : SignUpForm,
    modifier: Modifier = Modifier,
    emailError: String?,
    passwordError: String?,
    onDone: (SignUpForm) -> Unit,
    onFormChange: (SignUpForm) -> Unit,

) {
    Column(modifier = modifier) {
        AuthTextField(
            form.email,
            { onFormChange(form.copy(email = it)) },
            Modifier.fillMaxWidth(),
            false,
            null,
            { Text(stringResource(R.string.auth_input_email_label)) },
            { Text(stringResource(R.string.auth_input_email_placeholder)) },
            { ClearInputButton(onClick = { onFormChange(form.copy(email = TextFieldValue())) }) },
            { if (emailError != null) Text(emailError) },
            emailError != null,
            null,
            KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
            null,
            true,
            0,
            0,
            null,
            null,
        )
        // Visibility is held here and not in the form, so it is not passed up through
        // onFormChange.
        var passwordVisible by remember { mutableStateOf(false) }
        val passwordTransformation =
            if (passwordVisible) VisualTransformation.None else PasswordVisualTransformation()
        AuthTextField(
            form.password,
            { onFormChange(form.copy(password = it)) },
            Modifier.fillMaxWidth(),
            false,
            null,
            { Text(stringResource(R.string.auth_input_password_label)) },
            { Text(stringResource(R.string.auth_input_password_placeholder)) },
            {
                PasswordVisibilityButton(
                    visible = passwordVisible,
                    onClick = { passwordVisible = !passwordVisible },
                )
            },
            { if (passwordError != null) Text(passwordError) },
            passwordError != null,
            passwordTransformation,
            KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
            KeyboardActions(onDone = { onDone(form) }),
            true,
            0,
            0,
            null,
            null,
        )


    }
}

@Composable
internal fun SignUpScreen(state: Completed.FormState, modifier: Modifier) {


    val formModifier = modifier
        .padding(horizontal = 24.dp)
        .widthIn(max = 600.dp)
    // Bottom arrangement pushes the content to the bottom when the column is taller than its
    // items.
    Column(
        modifier = formModifier,
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.Bottom),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val form = state.form
        // The safe call makes error null for any state other than Editing; let still runs, so the
        // when falls to else and no message is shown.
        val emailError = (state as? Completed.FormState.IncompleteForm)?.error.let {
            when (it) {
                SignUpError.InvalidInputError.EmailError.EmptyEmailError.instance -> stringResource(R.string.auth_error_email_empty)
                SignUpError.InvalidInputError.EmailError.MalformedEmailError.instance -> stringResource(R.string.auth_error_email_invalid)
                else -> null
            }
        }
        // Only password validation errors map to text here; email and server errors fall to else
        // and give null.
        val passwordError = (state as? Completed.FormState.IncompleteForm)?.error.let {
            when (it) {
                SignUpError.InvalidInputError.PasswordError.EmptyPasswordError.instance -> stringResource(R.string.auth_error_password_empty)
                SignUpError.InvalidInputError.PasswordError.PasswordTooShortError.instance -> stringResource(R.string.auth_error_password_short)
                SignUpError.InvalidInputError.PasswordError.PasswordTooLongError.instance -> stringResource(R.string.auth_error_password_long)
                SignUpError.InvalidInputError.PasswordError.MalformedPasswordError.instance -> stringResource(R.string.auth_error_password_weak)
                else -> null
            }
        }
        // Keyed on state so a new lambda is built only when the state object changes, and it
        // always calls the current state.
        val onDone: (SignUpForm) -> Unit = remember(state) {
            { state.submit(it) }
        }
        val onFormChange: (SignUpForm) -> Unit = remember(state) {
            { state.updateForm(it) }
        }
        AuthInputFields(
            form,
            emailError = emailError,
            passwordError = passwordError,
            onDone = onDone,
            onFormChange = onFormChange,
        )
        // Together with the 16.dp spacing on each side, these spacers set the gap above the
        // button.
        Spacer(Modifier.height(48.dp))
        Spacer(Modifier.height(8.dp))
        val signUpLabel = stringResource(R.string.auth_button_sign_up)
        // Sign-up is only possible while editing, with both fields filled in and no error shown.
        val signUpEnabled = form.email.text.isNotBlank()
                && form.password.text.isNotBlank()
                && (state as? Completed.FormState.IncompleteForm)?.let { it.error == null } == true
        val loading = state is Completed.FormState.SigningUp
        val onSignUp = remember(state) {
            {
                state.signUp()
            }
        }
        AppLoadingButton(
            signUpLabel,
            enabled = signUpEnabled,
            loading = loading,
            onClick = onSignUp,
        )
        val onGoToSignIn = remember(state) {
            {
                state.goToSignIn()
            }
        }

        GoToSignInButton (onGoToSignIn)
    }



    // Server errors go to the snackbar rather than under a field; validation errors reach else and
    // show nothing here.
    when (state) {
        is Completed.FormState.IncompleteForm -> {
            when (state.error) {
                SignUpError.NetworkError.instance -> LocalAppSnackbar.current.Show(
                    stringResource(R.string.auth_error_no_internet_connection),
                )
                SignUpError.RateLimitExceededError.instance -> LocalAppSnackbar.current.Show(
                    stringResource(R.string.auth_error_rate_limit_exceeded),
                )
                SignUpError.UnknownError.instance -> LocalAppSnackbar.current.Show(
                    stringResource(R.string.auth_error_unknown),
                )
                SignUpError.AccountAlreadyExistsError.instance -> LocalAppSnackbar.current.Show(
                    stringResource(R.string.auth_error_account_already_exists),
                    SnackbarAction(stringResource(R.string.auth_button_sign_up_go_to_sign_in_action)) {
                        state.goToSignIn()
                    },
                )
                else -> {}
            }
        }

        is Completed.FormState.SignedUpWithoutLinkedSubscription -> {
            // With no keys the effect starts once for as long as the SignedUp branch stays in
            // composition, so onSignedUp is not called again on recomposition.
            LaunchedEffect(*emptyArray<Any?>()) {
                state.onSignedUp()
            }
        }

        else -> {}
    }


}

// The form's actions, sent to the state's event sink; only an incomplete form takes input.
private fun Completed.FormState.updateForm(form: SignUpForm) {
    (this as? Completed.FormState.IncompleteForm)?.eventSink?.invoke(Completed.FormState.IncompleteForm.IncompleteFormEvent.FormUpdated(form))
}

private fun Completed.FormState.signUp() {
    (this as? Completed.FormState.IncompleteForm)?.eventSink?.invoke(Completed.FormState.IncompleteForm.IncompleteFormEvent.FormSubmitted)
}

private fun Completed.FormState.submit(form: SignUpForm) {
    updateForm(form)
    signUp()
}

private fun Completed.FormState.goToSignIn() {
    (this as? Completed.FormState.IncompleteForm)?.eventSink?.invoke(Completed.FormState.IncompleteForm.IncompleteFormEvent.SignIn)
}

private fun Completed.FormState.SignedUpWithoutLinkedSubscription.onSignedUp() =
    eventSink(Completed.FormState.SignedUpWithoutLinkedSubscription.SignedUpEvent.ContinueWithoutLinking)
