package unnamed

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.VectorizedAnimationSpec

// Decorates an existing animation spec with a certain amount of delay before the animation starts.
internal class DelayedVectorSpec<V : AnimationVector>(
    private val delegate: VectorizedAnimationSpec<V>,
    private val delayNanos: Long
) : VectorizedAnimationSpec<V> {

    override val isInfinite: Boolean
        get() = delegate.isInfinite

    /**
     * The reported duration includes the delay, for example a 300 ms delegate with a 100 ms delay
     * reports 400 ms.
     */
    override fun getDurationNanos(
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): Long = delegate.getDurationNanos(initialValue, targetValue, initialVelocity) + delayNanos

    override fun getValueFromNanos(
        playTimeNanos: Long,
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): V {
        // During the delay the value holds at initialValue. Afterwards the delegate sees play time
        // shifted back by delayNanos, so it starts from zero.
        return if (playTimeNanos < delayNanos) {
            initialValue
        } else {
            delegate.getValueFromNanos(
                playTimeNanos - delayNanos,
                initialValue,
                targetValue,
                initialVelocity
            )
        }
    }

    override fun getVelocityFromNanos(
        playTimeNanos: Long,
        initialValue: V,
        targetValue: V,
        initialVelocity: V
    ): V {

        // The velocity holds at initialVelocity until the delay has elapsed.
        return if (playTimeNanos < delayNanos) {
            initialVelocity
        } else {
            delegate.getVelocityFromNanos(
                playTimeNanos - delayNanos,
                initialValue,
                targetValue,
                initialVelocity
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other !is DelayedVectorSpec<*>) return false
        return other.delayNanos == delayNanos && other.delegate == delegate
    }

    /**
     * Uses the same two fields as equals, so equal specs hash alike.
     */
    override fun hashCode(): Int {
        var result = delegate.hashCode()
        result = 31 * result + delayNanos.hashCode()
        return result
    }
}
