package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

class ScreenStateProvider(
    val navigator: ScreenRouter,
    val screen: AuthScreen
) : Presenter<AuthScreen.State> {

    interface Factory {
        fun create(navigator: ScreenRouter, screen: AuthScreen): ScreenStateProvider
    }

    @Composable
    override fun present(): AuthScreen.State {
        // Keyed on this provider, so a new provider instance gets a new initializer.
        val stateInitializer = remember(this) { InitialStateFactory(this, 0) }
        val authState = rememberRetained(init = stateInitializer) as MutableState<AuthState>
        val currentState = authState.value
        // The sink is rebuilt only when the provider or the retained state holder changes.
        val eventSink = remember(this, authState) { StateEventSink(0, this, authState) }
        return AuthScreen.State(currentState, eventSink)
    }
}
