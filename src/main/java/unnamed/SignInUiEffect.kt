package unnamed

import androidx.compose.runtime.internal.composableLambdaInstance

class SignInUiEffect(
    val state: SignInSuccess.SignInState
) : suspend (SubscriptionAction) -> Unit {
    override suspend fun invoke(host: SubscriptionAction) {
        // Only an IncompleteForm state is expected here; any other state throws ClassCastException
        // before the sheet is shown.
        val error = (state as SignInSuccess.SignInState.IncompleteForm).error
        host.show(
            SheetRequest(
                error,
                IndexedLambda(11),
                content = composableLambdaInstance(-682458603, true, SignInUiComposable(state))
            )
        )
    }
}
