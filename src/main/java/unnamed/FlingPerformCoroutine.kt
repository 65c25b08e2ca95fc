package unnamed

import java.util.concurrent.CancellationException
import kotlin.math.abs

class FlingPerformCoroutine(
    val initialVelocity: Float,
    val flingBehavior: FlingBehavior,
    val scrollScope: ScrollState
) {
    suspend fun run(): Float {
        // Speeds of 1 or less, in either direction, return unchanged without animating.
        if (!(abs(x = initialVelocity) > 1.0f)) return initialVelocity
        var velocityLeft = initialVelocity
        var lastValue = 0f
        val animationState =
            CommonUtils.animatedFloat(
                initialValue = 0f,
                initialVelocity = initialVelocity
            )
        try {
            animateDecay(
                animationState,
                flingBehavior.animationSpec,
                false
            ) {
                // The animated value grows from 0, so subtracting lastValue gives just this
                // frame's step.
                val delta =
                    it.valueState.value.toFloat() - lastValue
                val scrollDelta = scrollScope.consumeScrollDelta(delta)
                lastValue = it.valueState.value.toFloat()
                velocityLeft =
                    (it.animationSpec.converter()
                        .invoke(it.velocity) as Number).toFloat()
                // If the scroll takes more than 0.5 more or less than offered, as at a bound, the
                // decay stops and the velocity left so far is returned.
                if (abs(delta - scrollDelta) > 0.5f) {
                    it.cancelAnimation()
                }
            }
        } catch (exception: CancellationException) {
            // Cancelled early: take the velocity left in the animation state.
            velocityLeft = animationState.velocity.toFloat()
        }

        return velocityLeft
    }
}
