package unnamed

import android.util.Patterns
import unnamed.SignUpValidation.InvalidInputError

data class SignUpForm(
    val email: TextInputValue = TextInputValue(),
    val password: TextInputValue = TextInputValue(),
) {

    /**
     * Returns the first failing check or null; email errors take precedence over password errors.
     */
    fun validate(): InvalidInputError? {
        return when {

            email.annotatedText.text.isBlank() -> InvalidInputError.EmailError.EmptyEmailError
            !Patterns.EMAIL_ADDRESS.matcher(email.annotatedText.text).matches() -> InvalidInputError.EmailError.MalformedEmailError

            password.annotatedText.text.isBlank() -> InvalidInputError.PasswordError.EmptyPasswordError
            // Length counts characters, so the minimum is eight characters of any kind.
            password.annotatedText.text.length < 8 -> InvalidInputError.PasswordError.PasswordTooShortError

            else -> null
        }
    }
}
