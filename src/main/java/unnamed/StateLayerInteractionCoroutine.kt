package unnamed

import kotlinx.coroutines.CoroutineScope

class StateLayerInteractionCoroutine(
    private val stateLayer: StateLayer,
    private val spec: AnimationSpec
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Animates the state layer's alpha to zero; the scope argument goes unused.
        stateLayer.animatedAlpha.animateTo(0f, spec)
    }
}
