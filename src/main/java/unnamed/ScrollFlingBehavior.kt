package unnamed

import androidx.compose.foundation.gestures.i
import kotlin.math.absoluteValue
import kotlinx.coroutines.withContext

/**
 * Fling behaviour that runs each fling through flingState. Two instances are equal when all three
 * constructor values are equal.
 */
class ScrollFlingBehavior(
    val flingState: ConnectionCompleteListener,
    val flingSpec: DecaySpec<Float>,
    val overscrollEffect: AnimationKeys
) : ScrollBehavior {

  val dispatcher: i.b = i.c

  private suspend fun flingVelocity(
      scrollState: ScrollState,
      flingVelocity: Float,
      boundedFlingVelocity: Float,
      velocityAnimation: FlingScope
  ) =
      if (flingVelocity == 0F || boundedFlingVelocity == 0F) {
        // If either velocity is zero, no handler is chosen and the state is built directly from
        // the two values.
        animationStateOf(flingVelocity, boundedFlingVelocity)
      } else {
        // Decay when the decayed distance covers the offset, otherwise animate towards the target.
        val handler =
            if (
                flingSpec.vectorize()
                    .targetValue(FloatSpec(0f), FloatSpec(boundedFlingVelocity))
                    .value
                    .absoluteValue >= flingVelocity.absoluteValue
            ) {
              FlingAnimationHandler(flingSpec)
            } else {
              OverscrollAnimationHandler(overscrollEffect)
            }

        handler.animate(scrollState, flingVelocity, boundedFlingVelocity, velocityAnimation).state
      }

  override suspend fun fling(
      scrollState: ScrollState,
      initialVelocity: Float,
      performScroll: (Float) -> Unit
  ): Float {
    val result = flingOnDispatcher(scrollState, initialVelocity, performScroll)
    // A zero offset reports 0. Otherwise the state's value, whatever Number it holds, is returned
    // as a Float.
    return if (result.offset != 0F) (result.state.value as Number).toFloat() else 0F
  }

  suspend fun flingOnDispatcher(
      scrollState: ScrollState,
      initialVelocity: Float,
      performScroll: (Float) -> Unit
  ) =
      withContext(dispatcher) {
            flingState.connectAnyState(initialVelocity, performScroll) { offset, velocity, scope ->
              flingVelocity(scrollState, offset, velocity, scope)
            }
          }
          .also {
            // This runs after withContext returns, so the zero-delta scroll happens on the
            // caller's context once the fling has ended.
            performScroll(0.0f)
          }

  override fun equals(other: Any?): Boolean {
    if (other is ScrollFlingBehavior) {
      if (other.overscrollEffect == overscrollEffect &&
          other.flingSpec == flingSpec &&
          other.flingState == flingState) {
        return true
      }
    }
    return false
  }

  /**
   * Mixes the same three fields that equals compares, as (overscroll * 31 + spec) * 31 + state, so
   * equal instances hash alike.
   */
  override fun hashCode(): Int {
    var result = overscrollEffect.hashCode() * 31
    result = (flingSpec.hashCode() + result) * 31
    return flingState.hashCode() + result
  }
}
