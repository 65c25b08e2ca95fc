package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LongPressDragGestures(
    private val gestureHandler: PointerInputScope,
    private val dragObserver: GestureListener
) {
    /**
     * Starts two collectors on the caller's scope; both run undispatched, so each begins listening
     * before this returns. Only the drag job is returned, so cancelling it leaves the pre-drag
     * collector running.
     */
    suspend operator fun invoke(scope: CoroutineScope): Job {
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            gestureHandler.awaitEachGesture(PreDragGestureBlock(dragObserver, null))
        }
        return scope.launch(start = CoroutineStart.UNDISPATCHED) {
            gestureHandler.detectDragGestures(
                DragStartHandler(dragObserver, 0),
                DragEndHandler(dragObserver, 1),
                DragCancelHandler(dragObserver, 1),
                DragHandler(dragObserver)
            )
        }
    }
}
