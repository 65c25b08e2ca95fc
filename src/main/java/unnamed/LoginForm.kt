package unnamed

import androidx.compose.ui.text.input.TextFieldValue

/** What the sign-in form holds: the e-mail and the password as typed. */
data class LoginForm(
    val email: TextFieldValue = TextFieldValue(),
    val password: TextFieldValue = TextFieldValue(),
)
