package unnamed

import androidx.compose.ui.input.pointer.PointerInputEventHandler

/**
 * Reports touch mode to [onChanged] for every pointer event seen in the initial pass.
 */
class SelectionTouchModeHandler(
    @JvmField val onChanged: (Boolean) -> Unit
) : PointerInputEventHandler {

    override suspend fun PointerScope.invoke() {
        awaitPointerEvents {
            while (true) {
                // Looking at the Initial pass lets the mode be reported before child handlers see
                // the event; the loop ends only when the coroutine is cancelled.
                val event = awaitEvent(EventPass.Initial)
                onChanged(!SelectionGestures.isPrecisePointer(event))
            }
        }
    }
}
