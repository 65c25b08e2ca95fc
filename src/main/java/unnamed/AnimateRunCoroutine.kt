package unnamed

import java.util.concurrent.CancellationException

private suspend fun <T, V : AnimVector> AnimatableState<T, V>.runAnimation(
    initialVelocity: T,
    animation: TargetAnimation,
    startTimeNanos: Long,
    onFrame: ((AnimatableState<T, V>) -> Unit)?,
): AnimResult<T, V> {
    try {
        // seed the velocity from the initial velocity
        internalState.velocityVector = typeConverter.convertToVector().invoke(initialVelocity)
        targetValueState.setValue(animation.targetValue)
        isRunningState.setValue(true)

        // Works on a copy of the velocity vector so frame updates don't alias the seeded internal
        // velocity.
        val anim = AnimState(
            internalState.typeConverter,
            internalState.valueState.value,
            AnimVectors.copy(internalState.velocityVector),
            internalState.lastFrameTimeNanos,
            Long.MIN_VALUE,
            internalState.isRunning
        )
        var endReason: AnimEndReason = AnimEndReason.Finished
        AnimationRunner.animate(anim, animation, startTimeNanos) { scope ->
            AnimationRunner.updateState(scope, internalState)
            val clamped = clampToBounds(scope.valueState.value)

            // Clamping changed the value, so it lay outside the bounds.
            val hasReachedBounds = clamped != scope.valueState.value
            if (hasReachedBounds) {
                // Both states get the clamped value so the returned AnimState and the internal
                // state agree.
                internalState.valueState.setValue(clamped)
                anim.valueState.setValue(clamped)

                endReason = AnimEndReason.BoundReached

                // The last frame is still reported before cancelling, so observers see the bound
                // value.
                onFrame?.invoke(this@runAnimation)
                scope.cancel()
            } else {
                onFrame?.invoke(this@runAnimation)
            }
        }

        endAnimation()
        return AnimResult(
            anim,
            endReason
        )
    } catch (e: CancellationException) {
        // Clean up
        endAnimation()
        throw e
    }
}
