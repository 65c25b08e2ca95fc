package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.math.abs
import kotlin.math.sign

/**
 * Turns mouse-wheel deltas into animated scroll steps. When the deltas stop, it hands the
 * resulting velocity to the nested-scroll node.
 */
class ScrollFlingController(
    val scrollingLogic: aS1,
    val animationSpec: ViewConfigHolder,
    val nestedScrollNode: BaseMvpActivity3,
    var flingBehavior: D50
) {
    var isAnimating = false
    var flingJob: FlingJob? = null
    /**
     * The channel is unbounded, so senders never suspend. Deltas that arrive during an animation
     * wait here until they are read.
     */
    val velocityChannel = Channel<MouseWheelScrollDelta>(Int.MAX_VALUE)
    val velocityTracker = md1()

    // Scrolls the scope by the given amount and returns the consumed amount
    fun dispatchScrollDelta(scope: ScrollStepScope, delta: Float): Float =
        scrollingLogic.g(scrollingLogic.e(scope.scrollBy(scrollingLogic.h(scrollingLogic.d(delta)))))

    /**
     * Applies the first delta and any already queued, then animates toward the target. Each delta
     * that arrives within deltaTimeoutMillis becomes the new target. A fling then starts with the
     * tracked or estimated velocity.
     */
    suspend fun animateWheelScroll(
        logic: aS1,
        delta: MouseWheelScrollDelta,
        deltaTimeoutMillis: Float,
        velocityLimit: Float
    ) {
        var currentDelta = delta
        applyDelta(delta)
        val pending = collectDeltas(velocityChannel)
        if (pending != null) {
            applyDelta(pending)
            currentDelta = currentDelta.merge(pending)
        }
        var targetValue = logic.g(logic.e(currentDelta.value))
        // A target near zero returns without scrolling or starting a fling.
        if (ScrollThresholds.isNearZero(targetValue)) {
            return
        }
        var animationState = AnimationStates.create(0.0f, 0.0f, 30)

        // Waits for the next delta and makes it the new target; false if none arrives in time
        suspend fun tryScrollDelta(timeoutMillis: Long): Boolean {
            // A negative timeout ends the scroll loop without reading the channel.
            if (timeoutMillis < 0L) {
                return false
            }
            val next = withTimeoutOrNull(timeoutMillis) {
                velocityChannel.receive()
            } ?: return false
            currentDelta = MouseWheelScrollDelta(
                value = next.value,
                timeMillis = next.timeMillis,
                shouldApplyImmediately = currentDelta.shouldApplyImmediately
            )
            targetValue = logic.g(logic.e(next.value))
            // A new delta replaces the target rather than adding to it, and the animation state
            // starts again from zero.
            animationState = AnimationStates.create(0.0f, 0.0f, 30)
            applyDelta(next)
            return !ScrollThresholds.isNearZero(targetValue)
        }

        runAnimation(logic) {
            do {
                dispatchScrollDelta(this, targetValue)
            } while (tryScrollDelta(deltaTimeoutMillis.toLong()))
        }

        var velocity = VelocityMath.pack(
            velocityTracker.a.b(Float.MAX_VALUE),
            velocityTracker.b.b(Float.MAX_VALUE)
        )
        if (velocity == 0L) {
            // With no tracked velocity, speed is one hundredth of the target per ms, capped at
            // velocityLimit, then scaled to per second. For example, target 250 with limit 10
            // gives min(2.5, 10) = 2.5, then 2500.
            val pixelsPerMillis = minOf(abs(targetValue) / 100, velocityLimit)
            val value = logic.d(sign(targetValue)) * pixelsPerMillis * 1000
            // Only the axis of the scroll orientation gets the value; the other axis stays 0.
            velocity = if (value == 0.0f) {
                0L
            } else if (logic.d == ScrollOrientation.Horizontal) {
                VelocityMath.pack(value, 0.0f)
            } else {
                VelocityMath.pack(0.0f, value)
            }
        }
        val flingVelocity = velocity

        val node = nestedScrollNode.scrollableNode as androidx.compose.foundation.gestures.k
        // Throws IllegalStateException when the node yields no coroutine scope.
        val flingCoroutineScope = (node.A.c as Function0<*>).invoke() as CoroutineScope?
            ?: throw IllegalStateException("in order to access nested coroutine scope you need to attach dispatcher to the `Modifier.nestedScroll` first.")

        // The fling runs in that scope, so this function returns without waiting for it.
        flingCoroutineScope.launch {
            node.onWheelScrollStopped(flingVelocity)
        }
    }

    suspend fun runAnimation(
        logic: aS1,
        block: suspend ScrollStepScope.() -> Unit
    ) {
        isAnimating = true
        // coroutineScope waits for every child coroutine started in block before the flag is
        // reset.
        coroutineScope {
            logic.scroll(block)
        }
        isAnimating = false
    }

    fun applyDelta(delta: MouseWheelScrollDelta) {
        val timestamp = delta.timeMillis
        val value = delta.value

        // The offset keeps x in the high and y in the low 32 bits
        val xValue = Float.fromBits((value shr 32).toInt())
        // Each axis feeds its own tracker, stamped with the delta's time.
        velocityTracker.a.a(timestamp, xValue)

        val yValue = Float.fromBits((value and 0xffffffffL).toInt())
        velocityTracker.b.a(timestamp, yValue)
    }

    fun collectDeltas(channel: Channel<MouseWheelScrollDelta>): MouseWheelScrollDelta? {
        // tryReceive never suspends, so only deltas already queued are collected.
        val receiveNext = { channel.tryReceive().getOrNull() }
        val deltas = iterator {
            var next = receiveNext()
            while (next != null) {
                yield(next)
                next = receiveNext()
            }
        }

        var currentDelta: MouseWheelScrollDelta? = null
        while (deltas.hasNext()) {
            var delta = deltas.next()
            if (currentDelta != null) {
                delta = currentDelta.merge(delta)
            }
            currentDelta = delta
        }

        // Returns null if nothing was queued. Otherwise all queued deltas are folded into one,
        // oldest first.
        return currentDelta
    }

    data class MouseWheelScrollDelta(
        val value: Long,
        val timeMillis: Long,
        val shouldApplyImmediately: Boolean
    ) {
        /**
         * Offsets are summed and the later timestamp is kept. shouldApplyImmediately always comes
         * from the receiver, never from other.
         */
        fun merge(other: MouseWheelScrollDelta): MouseWheelScrollDelta {
            return MouseWheelScrollDelta(
                value = OffsetMath.plus(value, other.value),
                timeMillis = maxOf(timeMillis, other.timeMillis),
                shouldApplyImmediately = shouldApplyImmediately
            )
        }

        override fun toString(): String =
            "MouseWheelScrollDelta(value=" + OffsetMath.format(value) +
                    ", timeMillis=" + timeMillis +
                    ", shouldApplyImmediately=" + shouldApplyImmediately + ")"
    }
}
