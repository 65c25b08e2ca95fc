package unnamed

internal class MagnifierAnimationCoroutine(
    private val animatable: AnimatableState<OffsetMath, Vector2D>,
    val newTarget: Long
) {
    /**
     * Springs the animatable to the target offset with the shared magnifier spring spec; suspends
     * until the animation ends or is cancelled.
     */
    suspend operator fun invoke() {
        animatable.animateTo(OffsetMath(newTarget), SelectionMagnifierDefaults.springSpec)
    }
}
