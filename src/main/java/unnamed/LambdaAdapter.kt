package unnamed

import kotlin.jvm.internal.Lambda

class LambdaAdapter(owner: Any?, kind: Int) : Lambda(1), (Any?) -> Any? {
    val kind: Int = kind
    val owner: Any? = owner

    override fun invoke(obj: Any?): Any? {
        // kind selects the behaviour and fixes the types of owner and obj. Kind 0 expects a
        // RegisteredEntry, kind 1 a LayerScope, and any other kind an OffsetMath.
        when (kind) {
            0 -> {
                val entry = obj as RegisteredEntry
                entry.detach()
                val holder = owner as RegistrationHolder
                val entries = holder.entries
                val content = entries.content
                val size = entries.size
                var index = 0
                // This is a linear search by equality. index ends at -1 when the entry is absent,
                // and then nothing is removed.
                while (true) {
                    if (index >= size) {
                        index = -1
                        break
                    }
                    if ((content[index] as Registration) == entry) {
                        break
                    }
                    index++
                }
                val remaining = holder.entries
                if (index >= 0) {
                    remaining.removeAt(index)
                }
                // onEmpty runs whenever the list is empty after this call, even if the entry was
                // not found.
                if (remaining.size == 0) {
                    holder.onEmpty.invoke()
                }
                return Unit
            }
            1 -> {
                val scope = obj as LayerScope
                scope.setTranslationX(OffsetMath.xOf((owner as PointerInputKey).offsetAnimation.currentValue().packedValue))
                return Unit
            }
            else -> {
                var position = (obj as OffsetMath).packedValue
                val node = owner as ClipboardNode
                val value = node.layoutState.coordinatesState.value as Coordinates?
                if (value != null && value.isAttached()) {
                    position = value.toLocal(position)
                }
                val offset = node.layoutState.offsetForPosition(position, true)
                // A negative offset leaves the selection unchanged, but the cursor handle is still
                // moved.
                if (offset >= 0) {
                    node.selectionState.setSelection(TextRanges.range(offset, offset))
                }
                node.handleState.move(CursorType.Cursor, position)
                return Unit
            }
        }
    }
}
