package unnamed

import unnamed.SignUpState.Incomplete.Form.SignUpIncompleteFormEvent
import unnamed.SignUpState.Incomplete.Form.SignUpIncompleteFormEvent.SignInEvent
import unnamed.SignUpState.Incomplete.Form.SignUpIncompleteFormEvent.SubmittedFormEvent
import unnamed.SignUpState.Incomplete.Form.SignUpIncompleteFormEvent.UpdatedFormEvent

class StateEventHandler(
    private val navigator: PaymentStateHolder,
    private val uiStateHolder: Ie1<SignUpForm>,
    private val selectedItemState: Ie1<SignUpError.InvalidInputError?>,
    private val isEmptyState: Ie1<Boolean>
) : (SignUpIncompleteFormEvent) -> Unit {

    override fun invoke(event: SignUpIncompleteFormEvent) {
        when (event) {
            is UpdatedFormEvent -> uiStateHolder.value = event.updatedForm
            is SubmittedFormEvent -> {
                // validate() returns the first error or null. An invalid form publishes that
                // error, and a valid one sets isEmptyState to true.
                if (uiStateHolder.value.validate() != null) {
                    selectedItemState.value = uiStateHolder.value.validate()
                } else {
                    isEmptyState.value = true
                }
            }

            is SignInEvent -> navigator.navigator.navigate(SignInSuccess)

        }
    }
}
