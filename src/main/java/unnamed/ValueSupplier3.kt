package unnamed

import android.content.Context
import kotlin.math.max
import kotlin.math.min

public class ValueSupplier3 public constructor(
    private val owner: Any,
    private val mode: Int,
    ) : Function0<Any?> {

    public override operator fun invoke(): Any? {
        // Mode 0 treats owner as a Context; any other mode treats it as a TextSelectionController,
        // so the owner type must match the mode.
        if (mode == 0) {
            val context = this.owner as Context
            val key = ValueKeys.DEFAULT
            return resolveValue(context, key)
        }
        val selectionController = this.owner as TextSelectionController
        val collapsed = OffsetUtils.isCollapsed(selectionController.textFieldState.currentText().selection)
        var visibleBounds = LayoutBounds.Zero
        // The toolbar area is computed only when the toolbar state matches the selection shape, no
        // handle is being dragged and a toolbar was requested; otherwise Zero is returned.
        if ((collapsed && selectionController.toolbarState() == ToolbarState.Cursor || !collapsed && selectionController.toolbarState() == ToolbarState.Selection)
            && selectionController.draggingHandle() == null
            && selectionController.toolbarRequested.getValue() as Boolean
        ) {
            val layoutCoordinates = selectionController.textLayoutCoordinates()
            val relativeToRoot = layoutCoordinates?.let { BoundsUtils.boundsInRoot(it) }
            if (relativeToRoot != null) {
                val layoutCoordinates2 = selectionController.textLayoutCoordinates()
                // Throws if the layout coordinates became null after the bounds lookup.
                val offset = layoutCoordinates2?.localToRoot(relativeToRoot.topLeft())!!
                val sizedRect = SdkUtils.unpackRectWithSize(offset, relativeToRoot.size())
                val text = selectionController.textFieldState.currentText()
                var relativeRect: LayoutBounds?
                if (OffsetUtils.isCollapsed(text.selection)) {
                    val boundingBox = selectionController.cursorBounds()
                    val rootCoordinates = selectionController.textLayoutCoordinates()
                    val offset2 = rootCoordinates?.localToRoot(boundingBox.topLeft()) ?: OffsetMath(0L)
                    relativeRect = SdkUtils.unpackRectWithSize(offset2, boundingBox.size())
                } else {
                    // Offsets pack x into the high and y into the low 32 bits
                    val startHandlePosition = selectionController.textLayoutCoordinates()
                    val startHandlePosition2 = startHandlePosition?.localToRoot(selectionController.handlePosition(true))?.packedValue ?: 0L
                    val endHandlePosition = selectionController.textLayoutCoordinates()
                    val endHandlePosition2 = endHandlePosition?.localToRoot(selectionController.handlePosition(false))?.packedValue ?: 0L

                    val cursorTop = selectionController.textLayoutCoordinates()
                    val layoutHolder = selectionController.textLayoutHolder
                    val selection = text.selection
                    val startLineTop = if (cursorTop != null) {
                        val layoutResult = layoutHolder.layoutResult()
                        // The selection start sits in the high 32 bits; its line top becomes the y
                        // of an offset with x 0.
                        val lineTop = if (layoutResult != null) layoutResult.cursorRect((selection shr 32).toInt()).top else 0f
                        // Packs x=0 into the high half and lineTop into the low half, e.g. lineTop
                        // 12f gives y 12 and x 0.
                        val origin = (lineTop.toRawBits().toLong() and 0xffffffffL) or (0f.toRawBits().toLong() shl 32)
                        // Reads back only the y half of the root-space offset.
                        Float.fromBits((cursorTop.localToRoot(OffsetMath(origin)).packedValue and 0xffffffffL).toInt())
                    } else {
                        0f
                    }

                    val cursorBottom = selectionController.textLayoutCoordinates()
                    val endLineTop = if (cursorBottom != null) {
                        val layoutResult = layoutHolder.layoutResult()
                        // The selection end sits in the low 32 bits.
                        val lineTop = if (layoutResult != null) layoutResult.cursorRect((selection and 0xffffffffL).toInt()).top else 0f
                        val origin = (0f.toRawBits().toLong() shl 32) or (lineTop.toRawBits().toLong() and 0xffffffffL)
                        Float.fromBits((cursorBottom.localToRoot(OffsetMath(origin)).packedValue and 0xffffffffL).toInt())
                    } else {
                        0f
                    }

                    // Calculate visible rectangle
                    val selectionLeft = min(
                        Float.fromBits((startHandlePosition2 shr 32).toInt()),
                        Float.fromBits((endHandlePosition2 shr 32).toInt())
                    )
                    val selectionRight = max(
                        Float.fromBits((startHandlePosition2 shr 32).toInt()),
                        Float.fromBits((endHandlePosition2 shr 32).toInt())
                    )
                    // Top comes from line tops, while bottom comes from handle positions, so the
                    // rect spans from the upper line to the lower handle.
                    val selectionTop = min(startLineTop, endLineTop)
                    val selectionBottom = max(
                        Float.fromBits((startHandlePosition2 and 0xffffffffL).toInt()),
                        Float.fromBits((endHandlePosition2 and 0xffffffffL).toInt())
                    )

                    relativeRect = LayoutBounds(
                        selectionLeft,
                        selectionTop,
                        selectionRight,
                        selectionBottom
                    )
                }
                // A selection rect outside the visible text area yields Zero rather than an empty
                // intersection.
                if (!sizedRect.overlaps(relativeRect)) {
                    relativeRect = null
                }
                if (relativeRect != null) {
                    visibleBounds = relativeRect.intersect(sizedRect)
                }
            }
        }
        return visibleBounds
    }
}
