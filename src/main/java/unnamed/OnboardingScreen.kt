package unnamed

import kotlinx.parcelize.Parcelize

@Parcelize
data class OnboardingScreen(val popResult: PopResult?) : ComposeModifierState {

    /**
     * The UI reports the chosen option by calling eventSink with OnboardingOptionSelected.
     */
    data class State(val eventSink: (OnboardingOptionSelected) -> Unit) : OnboardingUiState
    data class OnboardingOptionSelected(val option: OnboardingOption)
}
