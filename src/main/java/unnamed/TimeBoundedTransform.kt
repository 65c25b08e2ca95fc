package unnamed

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.VectorizedAnimationSpec

class TimeBoundedTransform<T>(val delegate: AnimationSpec<T>, val timeoutMillis: Long) : AnimationSpec<T> {

	override fun <V : AnimationVector> vectorize(converter: TwoWayConverter<T, V>): VectorizedAnimationSpec<V> {
		val vectorizedDelegate = delegate.vectorize(converter)
		// Wraps the delegate's vectorized spec together with timeoutMillis.
		return DelayedVectorSpec<V>(vectorizedDelegate, timeoutMillis)
	}

	/**
	 * Equality and hashCode both use delegate and timeoutMillis, so equal specs hash alike.
	 */
	override fun equals(other: Any?): Boolean {
		return other is TimeBoundedTransform<*> && other.timeoutMillis == timeoutMillis && other.delegate == delegate
	}

	override fun hashCode(): Int {
		return delegate.hashCode() * 31 + timeoutMillis.hashCode()
	}
}
