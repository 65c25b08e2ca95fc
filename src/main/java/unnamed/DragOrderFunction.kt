package unnamed

import kotlin.jvm.internal.Lambda

public class DragOrderFunction(arity: Int, val kind: Int) : Lambda(arity), Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val state = p1 as DragLayoutState
                p2 as DragEvent
                // Any drag event sets the state's order to 1; the event itself is ignored.
                state.order = 1
                return Unit
            }
            else -> {
                // Whether the item's position falls within the dragging item's range
                val draggingItem = p1 as DragItem
                val item = p2 as DragItem
                val start = draggingItem.start
                val position = Offsets.axis(item.center())
                // Start is inclusive and end exclusive, so an item on the end edge is outside the
                // range.
                return position >= start && position < draggingItem.end
            }
        }
    }


    public companion object {
        @JvmField
        val ASSIGN_STATE: DragOrderFunction = DragOrderFunction(2, 0)
        @JvmField
        val IN_RANGE: DragOrderFunction = DragOrderFunction(2, 1)
    }
}
