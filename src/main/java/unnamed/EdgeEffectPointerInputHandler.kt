package unnamed

import androidx.compose.ui.input.pointer.PointerInputEventHandler

private class EdgeEffectPointerInputHandler(val overscrollEffect: Aa): PointerInputEventHandler {
    override suspend fun Iw1.invoke() {
        Ex0.b(this) {
            val initialDown = za2.c(this, 2)
            overscrollEffect.h = initialDown.a
            overscrollEffect.b = initialDown.c
            var event: sw1 = p1(tw1.Main)
            while (true) {
                val pressedChanges = event.a.filter { it.d }
                // Follows the pointer already being tracked while it stays down; otherwise it
                // switches to any other pressed pointer.
                val curDown = pressedChanges.firstOrNull { ny1.p(it.a, overscrollEffect.h) } ?: pressedChanges.firstOrNull()
                if (curDown != null) {
                    overscrollEffect.h = curDown.a
                    overscrollEffect.b = curDown.c
                }
                // The loop ends when no pointer is pressed; -1 marks that no pointer is being
                // tracked.
                if (pressedChanges.isEmpty()) {
                    overscrollEffect.h = -1L
                    break
                } else {
                    event = p1(tw1.Main)
                }
            }
        }
    }
}
