package unnamed

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * Once both sign-in fields are filled in, waits and then publishes the current validation error.
 */
suspend fun signInPresenterPresentContinuation(
    stateHolder: MutableState<SignInState>,
    errorHolder: MutableState<LoginError>,
) {
    val state = stateHolder.value
    if (!state.email.input.text.isBlank() && !state.password.input.text.isBlank()) {
        // The state is read again after the delay, so the error reflects edits made while waiting.
        delay(SignInPresenter.validationDelay)
        errorHolder.value = stateHolder.value.validationError.value
    }
}
