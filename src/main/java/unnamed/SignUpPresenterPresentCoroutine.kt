package unnamed

import kotlin.time.Duration.Companion.milliseconds

suspend fun signUpPresenterPresentCoroutine(signUpForm: Ie1<SignUpForm>, signUpError: Ie1<SignUpError>) {
  val form = signUpForm.value
  // Validation only runs once both email and password are filled in.
  if (!form.email.field.text.isBlank() && !form.password.field.text.isBlank()) {
    F40.c(500.milliseconds)
    // The form is read again after the delay so that edits made during the 500 ms wait are
    // checked.
    signUpError.value = signUpForm.value.validate()
  }
}
