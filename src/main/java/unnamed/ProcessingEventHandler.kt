package unnamed

class ProcessingEventHandler(
    val effects: SubscriptionReceiptPresenter,
    val state: ValueHolder<Any?>,
    val resultState: ValueHolder<Any?>,
    val errorState: ValueHolder<Any?>
) : (SignInState.IncompleteForm.Rendering.Event) -> Unit {
    override fun invoke(event: SignInState.IncompleteForm.Rendering.Event) {
        when (event) {
            is SignInState.IncompleteForm.Rendering.Event.ForgotPassword -> {
                val forgotPasswordUrl = WebLinks.urlFor(WebLinks.FORGOT_PASSWORD)
                effects.navigator.openLink(OpenUrlCommand(forgotPasswordUrl, null))
            }
            is SignInState.IncompleteForm.Rendering.Event.FormSubmitted -> {
                // Assumes state holds a SignInForm; any other value throws a cast error.
                val validationError = (state.value as SignInForm).validation.getValue() as LoginError.ValidationError?
                if (validationError != null) {
                    resultState.setValue(validationError)
                } else {
                    errorState.setValue(true)
                }
            }
            is SignInState.IncompleteForm.Rendering.Event.FormUpdated -> {
                // Replaces the whole form, so later submits read the newest validation.
                state.setValue(event.updatedForm)
            }
            is SignInState.IncompleteForm.Rendering.Event.SignUp -> {
                effects.navigator.navigateTo(SignUpScreen)
            }
            else -> {
                // Any event type not handled above fails immediately instead of being ignored.
                throw InternalRuntimeException(0)
            }
        }
    }
}
