package unnamed

import com.slack.circuit.runtime.CircuitUiState
import com.slack.circuit.runtime.screen.Screen
import kotlinx.parcelize.Parcelize

@Parcelize
data class OnboardingScreen(val popResult: PopResult?) : Screen {

    /**
     * The UI reports the chosen option by calling eventSink with OnboardingOptionSelected.
     */
    data class State(val eventSink: (OnboardingOptionSelected) -> Unit) : CircuitUiState
    data class OnboardingOptionSelected(val option: OnboardingOption)
}
