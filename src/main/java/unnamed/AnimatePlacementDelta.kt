package unnamed

import java.util.concurrent.CancellationException

class AnimatePlacementDelta(
    val item: LazyLayoutItemAnimation,
    val deltaTarget: ColorValue<MatrixMath>,
    val delta: Long,
) {
    suspend operator fun invoke() {
        // Only the offset is animated; the item's value is a separate target
        val animatable: Animatable<MatrixMath, AnimationBuffers> = item.o
        try {
            var target = deltaTarget
            if (animatable.isRunning) {
                // While an animation is already running, only an AnimationKeys spec is kept; anything else uses the default spring spec
                val shouldSnap = target !is AnimationKeys
                if (shouldSnap) {
                    target = SpringDefaults.SPRING_SPEC
                }
            }
            // A fresh animation starts from the new delta so the item jumps back to where it was
            // before the placement change.
            if (!animatable.isRunning) {
                animatable.snapTo(MatrixMath(delta))
                item.c.invoke()
            }
            // The animation target is the offset minus the delta, so a running animation carries
            // on from its current value rather than restarting.
            val adjustedDelta = MatrixMath.minus(animatable.value.packedValue, delta)
            animatable.animateTo(
                targetValue = MatrixMath(adjustedDelta),
                animationSpec = target,
            ) {
                // Subtracting adjustedDelta again gives each frame's offset relative to the final
                // target before it is applied.
                val newDelta = MatrixMath.minus(this.value.packedValue, adjustedDelta)
                item.g(newDelta)
                item.c.invoke()
            }
            // Reached only when animateTo finishes without cancellation, so these flags are
            // cleared only after a completed animation.
            item.f(false)
            item.g = false
        } catch (e: CancellationException) {
            // A cancelled animation is left as it is
        }
    }
}
