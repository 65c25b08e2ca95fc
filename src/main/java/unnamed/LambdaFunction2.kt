package unnamed

import kotlin.jvm.internal.Lambda

class LambdaFunction2(
    @JvmField val captured: Any?,
    @JvmField val variant: Int
) : Lambda(2), (Any?, Any?) -> Any? {

    /**
     * Variant 0 resolves a string resource inside a replace group. Any other variant handles one
     * drag step of a reorderable item.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        when (variant) {
            0 -> {
                val composer = o as Composer
                (o1 as Number).toInt()
                composer.startReplaceGroup(-1744780674)
                val text = UiFunctions.stringResource((captured as TextResource).resId, composer)
                composer.endReplaceGroup()
                return text
            }
            else -> {
                val change = o as PointerInputScope
                val dragAmount = (o1 as OffsetMath).packedValue
                change.consume()
                val reorderState = (captured as ReorderableDragModifier).reorderState
                // Drag amounts accumulate. For example, a stored (10, 0) plus a dragAmount of (5,
                // 3) gives (15, 3).
                val newDelta = OffsetMath.plus((reorderState.draggedDelta.value as OffsetMath).packedValue, dragAmount)
                val offsetMath = OffsetMath(newDelta)
                reorderState.draggedDelta.value = offsetMath
                val draggingItem: ReorderableItem<ItemLayout>? = reorderState.draggingItem()
                if (draggingItem != null) {
                    val itemOffset = reorderState.itemOffsetFor(reorderState.draggingItemKey())
                    reorderState.updateItemOffset(itemOffset)
                    val offset = draggingItem.offset()
                    // The item offset packs x in the upper 32 bits and y in the lower 32 bits.
                    // Unpacked and shifted by itemOffset, it gives the item's start corner.
                    val startOffset = OffsetMath.plus(
                        UiFunctions.offsetOfInts((offset shr 32).toInt(), (offset and 0xffffffffL).toInt()),
                        itemOffset
                    )
                    val size = SizeConversions.toSize(draggingItem.size())
                    val startX = OffsetMath.x(startOffset)
                    // The end corner is the start plus the size. For example, start (20, 100) with
                    // a size of 50 by 40 gives (70, 140).
                    val endX = SizeMath.width(size) + startX
                    val startY = OffsetMath.y(startOffset)
                    val endOffset = UiFunctions.offsetOf(endX, SizeMath.height(size) + startY)
                    val listState = reorderState.listState
                    val listLayout = listState.layoutInfo()
                    val padding = reorderState.contentPadding
                    val measureScope = listLayout.info as MeasureScope
                    val orientation = measureScope.orientation()
                    val reverseLayout = measureScope.reverseLayout()
                    val ordinal = orientation.ordinal
                    var paddings: FloatPair
                    // Orientation ordinal 0 takes top and bottom padding, ordinal 1 takes start
                    // and end.
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            throw NoWhenBranchException(0)
                        }
                        paddings = FloatPair(padding.start, padding.end)
                    } else {
                        paddings = FloatPair(padding.top, padding.bottom)
                    }
                    // In reverse layout the paddings are swapped before the content range is
                    // computed.
                    if (reverseLayout) {
                        paddings = FloatPair(paddings.second, paddings.first)
                    } else if (reverseLayout) {
                        throw NoWhenBranchException(0)
                    }
                    val contentRange = listLayout.contentRange(paddings)
                    // 1 when the dragged item is anchored at its end edge, 0 at its start edge
                    val anchorMode: Int
                    // The item is anchored at its end edge in reverse layouts and in horizontal
                    // right-to-left lists, and at its start edge otherwise.
                    if (!(listState.layoutInfo().info as MeasureScope).reverseLayout()) {
                        val rtl = Direction.Rtl
                        if (reorderState.layoutDirection != rtl || reorderState.orientation() != LayoutOrientation.Horizontal) {
                            anchorMode = 0
                        } else {
                            anchorMode = 1
                        }
                    } else {
                        anchorMode = 1
                    }
                    val anchoredOffset: Long
                    if (anchorMode == 1) {
                        anchoredOffset = OffsetMath.minus(endOffset, reorderState.handleOffset)
                    } else {
                        if (anchorMode != 0) {
                            throw NoWhenBranchException(0)
                        }
                        anchoredOffset = OffsetMath.plus(startOffset, reorderState.handleOffset)
                    }
                    val viewportOffset = AxisMath.toMainAxisOffset(
                        reorderState.orientation(),
                        (listState.layoutInfo().info as MeasureScope).viewportSize()
                    )
                    val position = OffsetMath.plus(
                        anchoredOffset,
                        UiFunctions.offsetOfInts((viewportOffset shr 32).toInt(), (viewportOffset and 0xffffffffL).toInt())
                    )
                    // Both edge distances are clamped at zero, so a point past an edge counts as
                    // touching it.
                    var distanceToStart = AxisMath.mainAxisComponent(position, reorderState.orientation()) - contentRange.start
                    if (distanceToStart < 0.0f) {
                        distanceToStart = 0.0f
                    }
                    val mainAxisPosition = AxisMath.mainAxisComponent(position, reorderState.orientation())
                    val remaining = contentRange.end - mainAxisPosition
                    val distanceToEnd = if (remaining < 0.0f) 0.0f else remaining
                    val threshold = reorderState.scrollThreshold
                    val scroller = reorderState.scroller
                    val scrolling: Boolean
                    // Speed is (1 - clamp((d + t) / 2t, 0, 1)) * 10. With a threshold of 100, d 0
                    // gives 5 and d 50 gives 2.5. Backward is checked first, so it wins when both
                    // edges are close.
                    if (distanceToStart < threshold) {
                        scrolling = scroller.start(
                            AutoScroller.ScrollDirection.BACKWARD,
                            (1 - ((distanceToStart + threshold) / (threshold * 2)).coerceIn(0.0f, 1.0f)) * 10,
                            BackwardScrollLimit(reorderState, 1),
                            ScrollBackwardMove(reorderState, null)
                        )
                    } else if (distanceToEnd < threshold) {
                        scrolling = scroller.start(
                            AutoScroller.ScrollDirection.FORWARD,
                            (1 - ((distanceToEnd + threshold) / (threshold * 2)).coerceIn(0.0f, 1.0f)) * 10,
                            ForwardScrollLimit(reorderState, 1),
                            ScrollForwardMove(reorderState, null)
                        )
                    } else {
                        // Outside both thresholds, any running scroll is stopped.
                        val stopTask = StopScrollTask(scroller, null)
                        Coroutines.launch(scroller.coroutineScope, null, null, stopTask, 3)
                        scrolling = false
                    }
                    val moveLock = reorderState.moveLock
                    // A drag step that finds the lock held skips the swap instead of waiting. A
                    // swap target is searched only among visible items, using the dragged
                    // rectangle, and only while no scroll job is active or just started.
                    if (moveLock.tryLock()) {
                        val scrollJob = scroller.job
                        if ((scrollJob == null || !scrollJob.isActive()) && !scrolling) {
                            val target: ReorderableItem<*>? = ReorderTargets.findTarget(
                                reorderState,
                                RectMath.rectOf(startOffset, endOffset),
                                listState.layoutInfo().visibleItems(),
                                null,
                                TargetFilter(draggingItem, 1),
                                4
                            )
                            if (target != null) {
                                val swapTask = SwapItemsTask(reorderState, draggingItem, target, null)
                                Coroutines.launch(reorderState.scope, null, null, swapTask, 3)
                            }
                        }
                        moveLock.unlock(null)
                    }
                }
                return Unit
            }
        }
    }
}
