package unnamed

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.isActive

suspend fun PointerInputScope.awaitEachGesture(
    block: suspend AwaitPointerEventScope.() -> Unit
) {
    // Captured outside the pointer scope so the loop checks the caller's job: cancelling the
    // caller ends the loop.
    val currentContext = coroutineContext
    awaitPointerEventScope {
        while (currentContext.isActive) {
            try {
                block()
                // Allow gestures to be processed again after one completes, no matter
                // what.
                awaitPressedChange(PointerEventPass.Final)
            } catch (e: CancellationException) {
                // A cancellation from the gesture block while the caller is still active only
                // aborts that gesture; wait for release, then start the next.
                if (currentContext.isActive) {
                    awaitPressedChange(PointerEventPass.Final)
                } else {
                    throw e
                }
            }
        }
    }
}

/**
 * Returns at once if no pointer in the current event is pressed; otherwise waits until an event
 * with none pressed.
 */
suspend fun AwaitPointerEventScope.awaitPressedChange(pass: PointerEventPass) {
    val event = currentEvent
    var changed = event.changes.any { change -> change.pressed }
    while (changed) {
        changed = awaitPointerEvent(pass).changes.any { change -> change.pressed }
    }
}
