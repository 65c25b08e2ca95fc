package unnamed

import android.util.Patterns
import androidx.compose.ui.text.input.TextFieldValue
import unnamed.SignUpError.InvalidInputError

data class SignUpForm(
    val email: TextFieldValue = TextFieldValue(),
    val password: TextFieldValue = TextFieldValue(),
) {

    /**
     * Returns the first failing check or null; email errors take precedence over password errors.
     */
    fun validate(): InvalidInputError? {
        return when {

            email.text.isBlank() -> InvalidInputError.EmailError.EmptyEmailError.instance
            !Patterns.EMAIL_ADDRESS.matcher(email.text).matches() -> InvalidInputError.EmailError.MalformedEmailError.instance

            password.text.isBlank() -> InvalidInputError.PasswordError.EmptyPasswordError.instance
            // Length counts characters, so the minimum is eight characters of any kind.
            password.text.length < 8 -> InvalidInputError.PasswordError.PasswordTooShortError.instance

            else -> null
        }
    }
}
