package unnamed

import androidx.compose.animation.AnimatedContentTransitionScopeImpl
import kotlin.jvm.internal.Lambda

private class SwitchingFunction(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
) : Lambda<Any?>(1), (Any?) -> Any? {
    /**
     * kind selects the behaviour: 0 computes an offset, 1 forwards an event, any other value
     * returns an alpha.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val size = (p1 as Number).toInt()
                val scope = second as AnimatedContentTransitionScopeImpl
                val scopeWidth = (AnimatedContentTransitionScopeImpl.h(scope) shr 32).toInt()
                // the size is packed into both halves of the long
                val packed = size.toLong()
                // With size 5 the key is 0x0000000500000005; the upper 32 bits of the result give
                // the offset subtracted from the width.
                val offsetX = (AnimatedContentTransitionScopeImpl.g(
                    scope,
                    (packed and 0xffffffffL) or (packed shl 32),
                    AnimatedContentTransitionScopeImpl.h(scope)
                ) shr 32).toInt()
                (first as (Int) -> Int).invoke(scopeWidth - offsetX)
            }
            1 -> {
                val p11 = p1 as ActionHandler.EventScope
                (first as (ActionHandler.EventScope, Any?) -> Unit).invoke(p11, second)
                Unit
            }
            else -> {
                val result = when ((p1 as EnterExitPhase).ordinal) {
                    // Alpha is 0 only when the spec has an alpha animation, otherwise 1.
                    0 -> if ((first as AnimationEnterExit).spec().alphaAnimation == null) 1.0f else 0.0f
                    1 -> 1.0f
                    2 -> if ((second as AnimationExitSpec).spec().alphaAnimation == null) 1.0f else 0.0f
                    else -> throw UnknownEventException(0)
                }
                result
            }
        }
    }
}
