package unnamed

import kotlinx.coroutines.flow.StateFlow

class AnimateValueUpdater(
  val value: Any,
  val state: AnimatableState<Any, Any>,
  val startState: StateFlow<Any>,
  val endState: StateFlow<Any>,
) {
  /**
   * Does nothing when the value equals the target; otherwise animates and then passes the
   * final target to the callback.
   */
  suspend fun update() {
    if (value != state.target()) {
      state.animateTo(
        targetValue = value,
        animationSpec = startState.value as AnimationConfig,
      )
      (endState.value as ((Any) -> Unit)?)?.invoke(state.target())
    }
  }
}
