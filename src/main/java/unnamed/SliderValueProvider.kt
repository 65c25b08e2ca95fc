package unnamed

import kotlin.math.abs
import kotlinx.coroutines.launch

public class SliderValueProvider(
    public val animatable: FloatAnimatable,
    public val slider: RangeCounter,
) : SuspendingFloatAction {
    override suspend fun animateFloat(
        animation: ScrollState,
        velocity: Float,
    ): Float {
        val consumed = animatable.animate(animation, velocity, FlingStep(this, animation))
        val fraction = slider.fraction()
        // A tiny leftover offset, nonzero but under 0.001, is snapped to the current index so
        // scrolling settles exactly on an item.
        if (fraction != 0.0f && abs(slider.fraction()) < 0.001) {
            val measured = slider.index()
            // A running scroll animation is stopped first so it cannot move the slider after the
            // snap.
            if (slider.scrollAnimation.isAnimating()) {
                slider.measured.value.itemProvider.launch {
                    slider.scrollAnimation.stop()
                }
            }
            slider.moveTo(measured, 0.0f, false)
        } else {
            slider.fraction()
        }
        return consumed
    }
}
