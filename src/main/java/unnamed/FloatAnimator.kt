package unnamed

import kotlin.coroutines.coroutineContext
import kotlin.math.abs

class FloatAnimator(animationKeys: AnimationKeys) {

    val valueState: AnimatedState<AnimationValue> = animationKeys.createState(
        key = AnimValueKeys.Value
    )

    var currentValue: Float = 0f
    private var lastFrameTime: Long = Long.MIN_VALUE
    private var lastAnimationValue: AnimationValue = ZERO
    private var isAnimating: Boolean = false

    suspend fun animateToZero(onFrame: (Float) -> Unit, onComplete: () -> Unit) {
        if (isAnimating) {
            Logger.warn("animateToZero called while previous animation is running")
        }
        val timeScale = coroutineContext[TimeScale.Key]?.scale() ?: 1f

        isAnimating = true
        try {
            // Halves the value each frame, so 1.0 needs about 7 frames (1, 0.5, 0.25 ... 0.0078)
            // to drop below the 0.01 threshold.
            while (abs(currentValue) >= 0.01f) {
                withFrameNanos { frameTimeNanos ->
                    lastFrameTime = frameTimeNanos
                    // A time scale of zero removes the whole value in one frame instead of
                    // halving.
                    val valueDelta = if (timeScale == 0f) currentValue else currentValue / 2f
                    currentValue -= valueDelta
                    onFrame(valueDelta)
                }
                // onComplete is called after every frame, not only at the end.
                onComplete()
                if (timeScale == 0f) {
                    break
                }
            }
            // Snap any remaining value to zero in one last frame.
            if (abs(currentValue) != 0f) {
                withFrameNanos {
                    val valueDelta = currentValue
                    currentValue = 0f
                    onFrame(valueDelta)
                }
                onComplete()
            }
        } finally {
            // Reset in finally so cancellation also clears the running flag and frame state.
            lastFrameTime = Long.MIN_VALUE
            lastAnimationValue = ZERO
            isAnimating = false
        }
    }

    companion object {
        private val ZERO: AnimationValue = AnimationValue(0f)
    }
}
