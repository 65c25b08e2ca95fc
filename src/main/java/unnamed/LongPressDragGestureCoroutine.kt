package unnamed

import androidx.compose.foundation.gestures.awaitFirstDown

internal class LongPressDragGestureCoroutine(
    private val observer: GestureListener
) {
    suspend fun AwaitPointerEventScope.run() {
        // A down already consumed elsewhere still triggers onClick.
        val down = awaitFirstDown(requireUnconsumed = false)

        observer.onClick()

        // Keep waiting while the pointer that went down is still pressed.
        while (true) {
            val change = awaitPointerEvent(PointerEventPass.Main)
                .changes.firstOrNull { it.id == down.id && it.pressed }

            // This also ends when the pointer is missing from the event.
            if (change == null) {
                observer.onUp()
                break
            }
        }
    }
}
