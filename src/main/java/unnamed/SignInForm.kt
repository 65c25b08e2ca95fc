package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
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
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.LaunchedEffect
import com.dalnezo.app.android.R
import unnamed.LoginForm as SignInFormState
import unnamed.SignInSuccess.State as SignInState

@Composable
fun CompromisedCredentialsWarning(
    apiMessage: String,
    modifier: Modifier = Modifier,
    onResetPassword: () -> Unit,
) {
    Column(
        modifier = modifier.padding(
            horizontal = 24.dp,
        ).padding(bottom = 16.dp).contentContainer(),
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            stringResource(R.string.auth_error_compromised_credentials_title),
            style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold),
        )

        Row(
            modifier = Modifier
                .clip(RoundedCornerShape(4))
                .background(Color(0xFFFEEBEB))
                .fillMaxWidth()
                .padding(12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.Start),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(id = R.drawable.alert),
                contentDescription = "Alert icon",
                tint = Color.Unspecified,
            )
            Text(
                stringResource(R.string.auth_error_compromised_credentials_alert),
                color = AppColors.alertText,
                fontSize = 14.sp,
            )
        }
        Text(
            buildAnnotatedString {
                // The newline puts the server-supplied apiMessage in bold on its own line under
                // the localized explanation.
                append(stringResource(R.string.auth_error_compromised_credentials_message))
                append('\n')
                withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                    append(apiMessage)
                }
            },
        )
        AppButton(
            text = stringResource(R.string.auth_error_compromised_credentials_action),
            onClick = { onResetPassword() },
        )
    }
}

@Composable
fun PrimaryButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    TextButton(
        onClick = onClick,
        modifier = modifier,
    ) {
        Text(stringResource(R.string.auth_button_forgot_password))
    }
}

/** A primary button labelled [text] (the account screen's prompts, the tool flow's sheets). */
@Composable
fun PrimaryButton(text: String, modifier: Modifier = Modifier, onClick: () -> Unit) {
    Button(onClick = onClick, modifier = modifier) { Text(text) }
}

/** The secondary, outlined form of [PrimaryButton]. */
@Composable
fun SecondaryButton(text: String, modifier: Modifier = Modifier, onClick: () -> Unit) {
    OutlinedButton(onClick = onClick, modifier = modifier) { Text(text) }
}

@Composable
fun CreateAccountPrompt(onClick: () -> Unit) {
    val text = buildAnnotatedString {
        // The trailing space separates the label from the link text, since the two strings are
        // appended with nothing between them.
        append(stringResource(R.string.auth_button_sign_in_go_to_create_account_label) + " ")

        withLink(
            LinkAnnotation.Clickable("SignUp", TextLinkStyles(SpanStyle(color = AppColors.link))) {
                onClick()
            },
        ) {
            append(stringResource(R.string.auth_button_sign_in_go_to_create_account_action))
        }
    }

    Text(text,
        modifier = Modifier.fillMaxWidth(),
        style = TextStyle(
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            lineHeight = 18.sp,
        ))
}

@Composable
fun EmailPasswordFields(
    form: SignInFormState,
    modifier: Modifier = Modifier,
    emailError: String?,
    passwordError: String?,
    onPasswordChange: (SignInFormState) -> Unit,
    onEmailChange: (SignInFormState) -> Unit,
) {
    Column(
        modifier = modifier,
    ) {
        TextField(
            value = form.email,
            onValueChange = { onEmailChange(form.copy(email = it)) },
            modifier = Modifier.fillMaxWidth(),
            isError = emailError != null,
            label = { Text(stringResource(R.string.auth_label_email)) },
            trailingIcon = {
                IconButton(onClick = { onEmailChange(form.copy(email = TextFieldValue())) }) {
                    Icon(Icons.Filled.Clear, contentDescription = null)
                }
            },
            supportingText = { emailError?.let { Text(it) } },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
            singleLine = true,
        )

        // Visibility is remembered locally and is not part of SignInFormState, so it resets when
        // this composable leaves composition.
        var isPasswordVisible by remember { mutableStateOf(false) }

        TextField(
            value = form.password,
            onValueChange = { onEmailChange(form.copy(password = it)) },
            modifier = Modifier.fillMaxWidth(),
            isError = passwordError != null,
            label = { Text(stringResource(R.string.auth_label_password)) },
            trailingIcon = {
                IconButton(onClick = { isPasswordVisible = !isPasswordVisible }) {
                    Icon(Icons.Filled.Lock, contentDescription = null)
                }
            },
            supportingText = { passwordError?.let { Text(it) } },
            visualTransformation = if (isPasswordVisible) VisualTransformation.None else PasswordVisualTransformation(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password, imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = { onPasswordChange(form) }),
            singleLine = true,
        )
    }

}

@Composable
fun SignInContent(
    state: SignInState,
    modifier: Modifier = Modifier,
) {
    // Width is capped at 600dp so the form does not stretch across wide screens, and the padding
    // is applied before the cap.
    Box(
        modifier = modifier
            .padding(horizontal = 24.dp)
            .widthIn(max = 600.dp),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.Bottom),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Field errors come only from IncompleteForm; email messages map the two FormatError
            // cases, the password message maps SecondaryEmpty, and every other error leaves both
            // fields without supporting text.
            EmailPasswordFields(
                form = state.form,
                emailError = if (state is SignInState.IncompleteForm &&
                    (state.error == LoginError.ValidationError.FormatError.Empty ||
                            state.error == LoginError.ValidationError.FormatError.NotInCorrectFormat)
                ) {
                    when (state.error) {
                        LoginError.ValidationError.FormatError.Empty ->
                            stringResource(R.string.auth_error_email_empty)

                        LoginError.ValidationError.FormatError.NotInCorrectFormat ->
                            stringResource(R.string.auth_error_email_invalid)

                        else -> null
                    }
                } else {
                    null
                },
                passwordError = if (state is SignInState.IncompleteForm &&
                    state.error == LoginError.ValidationError.SecondaryError.Empty
                ) {
                    stringResource(R.string.auth_error_password_empty)
                } else {
                    null
                },
                onEmailChange = { onFormChange(state, it) },
                onPasswordChange = { onSubmit(state) },
            )
            PrimaryButton(
                modifier = Modifier.align(Alignment.End).padding(bottom = 24.dp),
                onClick = { (state as? SignInState.IncompleteForm)?.eventSink?.invoke(SignInState.IncompleteForm.Event.ForgotPassword) },
            )
            // Enabled only when both fields hold non-blank text and the state is IncompleteForm
            // with no error, so any pending error, Loading or other state disables the button
            // until the state changes.
            AppLoadingButton(
                text = stringResource(R.string.auth_button_sign_in),
                enabled = state.form.email.text.isNotBlank() &&
                        state.form.password.text.isNotBlank() &&
                        state is SignInState.IncompleteForm && state.error == null,
                loading = state is SignInState.SigningIn,
                onClick = { onSubmit(state) },
            )
            CreateAccountPrompt(onClick = { (state as? SignInState.IncompleteForm)?.eventSink?.invoke(SignInState.IncompleteForm.Event.SignUp) })
        }
    }
    // Errors that are not tied to a field go to the shared error host rather than under a field;
    // the validation errors fall through to the empty else branch because the fields above already
    // show them.
    if (state is SignInState.IncompleteForm) {
        when (state.error) {
            LoginError.InvalidCredentials -> {
                LocalAppSnackbar.current.Show(
                    stringResource(R.string.auth_error_invalid_credentials),
                )
            }

            LoginError.NetworkError -> {
                LocalAppSnackbar.current.Show(
                    stringResource(R.string.auth_error_no_internet_connection),
                )
            }

            LoginError.RateLimitExceeded -> {
                LocalAppSnackbar.current.Show(
                    stringResource(R.string.auth_error_rate_limit_exceeded),
                )
            }

            is LoginError.CredentialsCompromised -> {
                // Keyed with no keys, so the effect block runs once when this branch enters
                // composition and does not run again on later recompositions.
                LaunchedEffect(*emptyArray<Any?>()) {

                }

            }

            LoginError.Unknown -> {
                LocalAppSnackbar.current.Show(
                    stringResource(R.string.auth_error_unknown),
                )
            }

            else -> {}
        }
    } else if (state is SignInState.SignedInWithoutLinkedSubscription) {
        // Keyed with no keys, so the block runs once when the signed-in state first composes, not
        // on every recomposition.
        LaunchedEffect(*emptyArray<Any?>()) {

        }
    }
}

// The form's events go to the state's event sink; only an incomplete form takes input.
private fun onFormChange(state: SignInState, form: SignInFormState) =
    (state as? SignInState.IncompleteForm)?.eventSink?.invoke(SignInState.IncompleteForm.Event.FormUpdated(form))

private fun onSubmit(state: SignInState) =
    (state as? SignInState.IncompleteForm)?.eventSink?.invoke(SignInState.IncompleteForm.Event.FormSubmitted)
