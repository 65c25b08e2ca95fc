package unnamed

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.focus.FocusEventModifierNode
import androidx.compose.ui.focus.FocusRequesterModifierNode
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.requestFocus
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerType
import androidx.compose.ui.input.pointer.SuspendingPointerInputModifierNode
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.PointerInputModifierNode
import androidx.compose.ui.node.TouchBoundsExpansion
import androidx.compose.ui.node.requireDensity
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.util.fastFirstOrNull

class StylusHandwritingNode(
    var onHandwritingRequested: () -> Unit,
) : DelegatingNode(), PointerInputModifierNode, FocusEventModifierNode, FocusRequesterModifierNode {

    var handwritingEnabled = false
    val pointerInputDelegate = SuspendingPointerInputModifierNode {
        awaitEachGesture {
            val firstDown = awaitFirstDown(
                requireUnconsumed = true,
                pass = PointerEventPass.Initial
            )
            // Only stylus and eraser gestures are tracked. Finger and mouse input is left to other
            // handlers.
            if (firstDown.type != PointerType.Stylus && firstDown.type != PointerType.Eraser) {
                return@awaitEachGesture
            }

            // Position is in local pixels. With the expanded touch bounds, a down can land outside
            // 0 until size and still reach this node.
            val isOutOfBounds = !(
                firstDown.position.x >= 0f && firstDown.position.x < size.width &&
                    firstDown.position.y >= 0f && firstDown.position.y < size.height
                )
            val eventPass = if (!handwritingEnabled && isOutOfBounds) {
                // Unfocused and outside the node's own bounds: let other handlers see the event first
                PointerEventPass.Main
            } else {
                PointerEventPass.Initial
            }
            var currentEvent = awaitPointerEvent(eventPass)

            val slopChange: PointerInputChange
            while (true) {
                val capturedEvent = currentEvent
                val change: PointerInputChange? =
                    capturedEvent.changes.fastFirstOrNull {
                        // The gesture is dropped once the first pointer lifts or another handler
                        // consumes its change.
                        !it.isConsumed && it.id == firstDown.id && it.pressed
                    }
                if (change == null) {
                    return@awaitEachGesture
                } else if (
                    change.uptimeMillis - firstDown.uptimeMillis < viewConfiguration.longPressTimeoutMillis &&
                    !capturedEvent.i()
                ) {
                    val positionChange = change.position - firstDown.position
                    // Distance is Euclidean: a move of (3, 4) px gives 5 px, compared against
                    // touchSlop.
                    val exceedsTouchSlop = positionChange.getDistance() > viewConfiguration.touchSlop
                    if (exceedsTouchSlop) {
                        // stylus moved beyond touch slop before the long-press timeout: handwriting starts
                        slopChange = change
                        break
                    }
                } else {
                    // long-press timeout reached without enough motion, not a handwriting gesture
                    return@awaitEachGesture
                }
                currentEvent = awaitPointerEvent(eventPass)
            }

            // Focus is requested only when not already focused. The resulting focus event sets
            // handwritingEnabled.
            if (!handwritingEnabled) {
                this@StylusHandwritingNode.requestFocus()
            }
            this@StylusHandwritingNode.onHandwritingRequested()
            // consume the tracked change so other ancestor nodes within Initial pass can't intercept it
            slopChange.consume()

            // Until the stylus lifts, every later change of that pointer is consumed on the
            // Initial pass, so descendants never see the stroke.
            do {
                currentEvent = awaitPointerEvent(PointerEventPass.Initial)
                val pointerInputChange: PointerInputChange? =
                    currentEvent.changes.fastFirstOrNull {
                        !it.isConsumed && it.id == firstDown.id && it.pressed
                    }
                pointerInputChange?.consume()
            } while (pointerInputChange != null)
        }
    }.also { delegate(it) }

    /**
     * Forwarding the cancel resets the delegate's in-progress gesture.
     */
    override fun onCancelPointerInput() {
        pointerInputDelegate.onCancelPointerInput()
    }

    // Expands the touch area by the handwriting bounds padding
    override val touchBoundsExpansion: TouchBoundsExpansion
        get() {
            val expansion = androidx.compose.foundation.text.handwriting.a.a
            // Padding values are density-dependent and converted to pixels here. requireDensity
            // needs the node to be attached.
            return with(requireDensity()) {
                TouchBoundsExpansion.Absolute(
                    expansion.a.roundToPx(),
                    expansion.b.roundToPx(),
                    expansion.c.roundToPx(),
                    expansion.d.roundToPx(),
                )
            }
        }

    override fun onPointerEvent(
        pointerEvent: PointerEvent,
        pass: PointerEventPass,
        size: IntSize,
    ) {
        // This node implements pointer input itself, so events reach the gesture coroutine only
        // through this forward.
        pointerInputDelegate.onPointerEvent(pointerEvent, pass, size)
    }

    override fun onFocusEvent(focusState: FocusState) {
        // handwritingEnabled is true only while this node holds focus.
        handwritingEnabled = focusState.isFocused
    }
}
