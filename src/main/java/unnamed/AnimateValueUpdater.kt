package unnamed

class AnimateValueUpdater(
  val value: Any,
  val state: AnimatableState<Any, Any>,
  val startState: StateHolder<Any>,
  val endState: StateHolder<Any>,
) {
  /**
   * Does nothing when the value equals the current one; otherwise animates and then passes the
   * final target to the callback.
   */
  suspend fun update() {
    val animatedValue = state.value()
    if (value != animatedValue) {
      state.animateTo(
        targetValue = value,
        animationSpec = startState.value as AnimationConfig,
      )
      (endState.value as ((Any) -> Unit)?)?.invoke(state.target())
    }
  }
}
