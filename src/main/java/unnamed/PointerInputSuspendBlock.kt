package unnamed

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

class PointerInputSuspendBlock(
    val enabled: Boolean,
    val onDrag: Function2<PointerInputChange, OffsetMath, Unit>,
    val onDragDelta: Function1<OffsetMath, Unit>,
    val isDragging: MutableState<Boolean>,
    val scope: CoroutineScope,
    val job: MutableState<DragScroller?>,
    val onDragStop: Function0<Unit>
) {

    suspend fun run(pointerInputScope: PointerInputScope) {
        // When disabled, no detector is installed and the call returns at once.
        if (enabled) {
            val onDragStart: OnDragStart =
                OnDragStart(onDragDelta, isDragging, scope, job)
            val dragEnd: OnDragEnd =
                OnDragEnd(scope, job, isDragging, onDragStop)
            val onDragCancel: OnDragCancel =
                OnDragCancel(scope, job, isDragging, onDragStop)
            // onDrag is passed through as is; only start, end and cancel are wrapped.
            DragGestureDetector.detectDragGestures(
                pointerInputScope,
                onDragStart,
                dragEnd,
                onDragCancel,
                onDrag
            )
        }
    }

    class OnDragStart(
        val onDragDelta: Function1<OffsetMath, Unit>,
        val isDragging: MutableState<Boolean>,
        val scope: CoroutineScope,
        val job: MutableState<DragScroller?>
    ) : Lambda(1), Function1<OffsetMath, Unit> {

        override fun invoke(p1: OffsetMath) {
            val get = p1.packedValue
            isDragging.value = true
            val startScroll: DragScroller = DragScroller()
            val access: DragStartScroll = DragStartScroll(startScroll, null)
            // The start coroutine is launched without waiting for it.
            Launcher.launch(scope, null, null, access, 3)
            // Stored so a later end or cancel finds this scroller and stops it.
            job.value = startScroll
            // The start offset is re-wrapped from its packed value before forwarding.
            onDragDelta.invoke(OffsetMath(get))
        }
    }

    class OnDragEnd(
        val scope: CoroutineScope,
        val job: MutableState<DragScroller?>,
        val isDragging: MutableState<Boolean>,
        val onDragStop: Function0<Unit>
    ) : Lambda(0), Function0<Unit> {

        override fun invoke() {
            val get: DragScroller? = job.value
            if (get != null) {
                val stopScroll: DragEndScroll = DragEndScroll(get, null)
                Launcher.launch(scope, null, null, stopScroll, 3)
            }
            // onDragStop fires only if a drag was in progress; clearing the flag keeps a repeat
            // end from firing it again.
            if (isDragging.value) {
                onDragStop.invoke()
            }
            isDragging.value = false
        }
    }

    /**
     * Same as OnDragEnd except it launches a cancel instead of an end on the scroller.
     */
    class OnDragCancel(
        val scope: CoroutineScope,
        val job: MutableState<DragScroller?>,
        val isDragging: MutableState<Boolean>,
        val onDragStop: Function0<Unit>
    ) : Lambda(0), Function0<Unit> {

        override fun invoke() {
            val get: DragScroller? = job.value
            if (get != null) {
                val cancelScroll: DragCancelScroll = DragCancelScroll(get, null)
                Launcher.launch(scope, null, null, cancelScroll, 3)
            }
            if (isDragging.value) {
                onDragStop.invoke()
            }
            isDragging.value = false
        }
    }
}
