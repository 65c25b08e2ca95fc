package unnamed

import java.util.concurrent.CancellationException
import kotlin.math.abs

val DEFAULT_DURATION = 400f

suspend fun Scrollable.Scope.animateFloat(
    to: Float,
    state: AnimationState<Float>,
    animationSpec: AnimationSource,
    onUpdate: (Float) -> Unit
): AnimationResult<Float, AnimationState<Float>> {
    var consumed = 0f
    val hasVelocity = state.velocity != 0f

    // Each frame passes only the part of the animated value not yet scrolled, so the steps add up
    // to the value without counting any part twice.
    state.runFrames(animationSpec, hasVelocity) {
        // Stop exactly at the target once the animated value passes it
        val delta = if (abs(value) >= abs(to)) to - consumed else value - consumed
        updateFrame(this, this@animateFloat, onUpdate, delta)
        consumed += delta
    }

    // The result holds the distance left over, for example to 100 with 60 consumed leaves 40.
    return AnimationResult(to - consumed, state)
}

fun updateFrame(animationScope: AnimationScope, scope: Scrollable.Scope, onUpdate: (Float) -> Unit, delta: Float) {
    // A cancelled scroll counts as nothing consumed and stops the animation rather than passing
    // the cancellation on.
    val consumed = try {
        scope.scrollBy(delta)
    } catch (e: CancellationException) {
        animationScope.cancelAnimation()
        0f
    }

    onUpdate(consumed)
    // Stop when the scroll could not take (almost) the whole step
    if (abs(delta - consumed) > 0.5f) {
        animationScope.cancelAnimation()
    }
}

suspend fun Scrollable.Scope.animateDecay(
    to: Float,
    bound: Float,
    state: AnimationState<Float>,
    animationSpec: AnimationKeys,
    onUpdate: (Float) -> Unit
): AnimationResult<Float, AnimationState<Float>> {
    var consumed = 0f
    val initialVelocity = state.velocity
    val hasVelocity = state.velocity != 0f

    state.runDecay(to, animationSpec, hasVelocity) {
        // Limits the animated value so it never passes the bound in its direction.
        val delta = clampToTarget(value, bound) - consumed
        updateFrame(this, this@animateDecay, onUpdate, delta)
        consumed += delta
    }

    // Keeps the final velocity from passing the starting velocity in its direction; a zero
    // starting velocity gives zero.
    val clampedVelocity = clampToTarget(state.velocity, initialVelocity)
    return AnimationResult(to - consumed, state.copy(velocity = clampedVelocity))
}

/** Keeps [value] from going past [initialVelocity] in its direction; zero when the reference is zero. */
fun clampToTarget(value: Float, initialVelocity: Float): Float {
    return when {
        initialVelocity == 0f -> 0f
        initialVelocity > 0f && value > initialVelocity -> initialVelocity
        initialVelocity < 0f && value < initialVelocity -> initialVelocity
        else -> value
    }
}
