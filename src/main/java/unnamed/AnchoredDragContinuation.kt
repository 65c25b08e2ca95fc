package unnamed

import kotlinx.coroutines.flow.StateFlow

public suspend fun StateFlow<Any?>.anchoredDragContinuation(
    targetValue: Any?,
    block: suspend (AnchoredDragScope, Anchors<Any?>, Any?) -> Any?
) {
    // The target value is stored before the drag collection starts.
    state.value = targetValue
    val flow2 = ActionWrapper(this,1)
    val dragCollector = AnchoredDragCollector(block,this)
    androidx.compose.material3.internal.a.a(flow2, dragCollector::invoke)
}
