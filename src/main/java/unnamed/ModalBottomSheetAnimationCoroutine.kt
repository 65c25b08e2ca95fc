package unnamed

public suspend fun animateSheetToZero(animatable: AnimatableState<Float, FloatAnimationVector>) {
    // Suspends until the animation reaches zero or is cancelled.
    animatable.animateTo(0f)
}
