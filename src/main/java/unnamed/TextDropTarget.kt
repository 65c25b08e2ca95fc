package unnamed

class TextDropTarget(
    val onDragStarted: PasteFromClipboard,
    val textFieldState: FieldNode,
    val textLayoutResultProvider: DragStart,
    val selectionState: DragContinue,
    val onDragEntered: DragEnded,
    val onDragExited: DragExited
) : DragAndDropTarget {
    override fun onStarted(event: DragEventWrapper) {
        onDragExited.invoke(event)
    }

    override fun onEntered(event: DragEventWrapper) {
        textLayoutResultProvider.invoke(
            event
        )
    }

    override fun onMoved(event: DragEventWrapper) {
        val dragContinue = selectionState
        val dragEvent = event.dragEvent
        val x = dragEvent.x
        val y = dragEvent.y
        // Packs the drag position into one long: x in the high bits, y in the low bits.
        var position = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
        val state = dragContinue.receiver as FieldState
        val coordinates = state.layout.coordinates.value as LayoutCoords?
        if (coordinates != null && coordinates.isAttached()) {
            position = coordinates.toLocal(position)
        }
        val offset = state.layout.offsetAt(position, true)
        // The cursor moves only for a non-negative offset, but the cursor handle is shown at the
        // position either way.
        if (offset >= 0) {
            state.text.select(AppUtils2.range(offset, offset))
        }
        state.handles.show(DragHandle.Cursor, position)
    }

    override fun onEnded(event: DragEventWrapper) {}

    override fun onExited(event: DragEventWrapper) {
        onDragEntered.invoke(event)
    }

    override fun onDrop(event: DragEventWrapper): Boolean {
        onDragStarted.invoke(event)
        val dragEvent = event.dragEvent
        val clipDataWrapper = ClipDataWrapper(dragEvent.clipData)
        dragEvent.clipDescription
        val state = textFieldState.state
        // Drop state is prepared and the handles are hidden before any clip text is read.
        FieldState.prepareDrop(state)
        state.handles.hide()

        val itemCount = clipDataWrapper.clipData.itemCount
        // This is true when at least one item has text. With zero items, text stays null and
        // nothing is inserted.
        var hasText = false
        for (index in 0 until itemCount) {
            hasText = hasText || clipDataWrapper.clipData.getItemAt(index).text != null
        }

        // Joins the text of all clip items, one per line.
        val clipData = clipDataWrapper.clipData
        val text: String?
        if (hasText) {
            val builder = StringBuilder()
            var appended = false
            for (index in 0 until clipData.itemCount) {
                val itemText = clipData.getItemAt(index).text
                if (itemText != null) {
                    // For example, items "a", null and "b" give "a\nb". An item without text adds
                    // no empty line.
                    if (appended) {
                        builder.append("\n")
                    }
                    builder.append(itemText)
                    appended = true
                }
            }
            text = builder.toString()
        } else {
            text = null
        }

        val handler = DropHandlers.find(state)
        if (handler != null) {
            handler.apply()
        }
        if (text != null) {
            TextEdits.insert(state.text, text, false, 14)
        }

        // Whenever this line is reached, the drop is reported as handled, even if no text was
        // inserted.
        return true
    }
}
