package unnamed

import androidx.compose.runtime.MutableState

class ReorderableDragHandleSuspend(
    @JvmField val scope: ReorderableDragModifier,
    @JvmField val dragOffsetState: MutableState<OffsetMath>,
    @JvmField val itemSizeState: MutableState<PackedLongId>
) {
    suspend fun invokeSuspend() {
        // Gives the drag offset relative to the item's current position.
        val a = OffsetMath.minus(dragOffsetState.value.packed, scope.positionProvider.invoke().packed)
        val e = OffsetMath.getX(a)
        // The packed size keeps width in the high 32 bits and height in the low 32 bits.
        val width = (itemSizeState.value.value shr 32).toInt()
        // Anchor the drag at the centre of the item
        val anchor = OffsetPacking.pack(e + (1f * width) / 2f, OffsetMath.getY(a) + (1f * (itemSizeState.value.value and 0xFFFFFFFFL).toInt()) / 2f)
        val b = scope.key
        scope.reorderState.startDrag(b, anchor)
    }
}
