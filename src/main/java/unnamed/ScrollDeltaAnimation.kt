package unnamed

class ScrollDeltaAnimation(
  private val lazyState: ScrollDeltaTracker
) {
  suspend fun run() {
    // Springs the delta back to 0 and treats it as settled within 0.5 of the target.
    val animSpec = createSpring<Float>(stiffness = 400f, visibilityThreshold = 0.5f)
    lazyState.deltaAnimation.animateToTarget(0f, animSpec, true)
  }
}
