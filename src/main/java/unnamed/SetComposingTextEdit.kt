package unnamed

class SetComposingTextEdit(
    text: String,
    val newCursorPosition: Int
) : TextEdit {
    val textHolder = AnnotatedText(text)

    override fun applyEdit(buffer: EditingBuffer) {
        val compositionStart = buffer.compositionStart
        // -1 means no active composition, so the current selection is replaced instead.
        val hasComposition = compositionStart != -1

        if (hasComposition) {
            buffer.replace(compositionStart, buffer.compositionEnd, textHolder.text)
            val inserted = textHolder.text

            // Empty text sets no new composition range.
            if (inserted.isNotEmpty()) {
                buffer.setComposition(compositionStart, compositionStart + inserted.length)
            }
        } else {
            val selectionStart = buffer.selectionStart
            buffer.replace(selectionStart, buffer.selectionEnd, textHolder.text)
            val inserted = textHolder.text

            if (inserted.isNotEmpty()) {
                buffer.setComposition(selectionStart, selectionStart + inserted.length)
            }
        }

        val selStart = buffer.selectionStart
        val selEnd = buffer.selectionEnd
        // -1 when the selection is not collapsed
        val cursor = if (selStart == selEnd) selEnd else -1

        // A positive position counts from the end of the inserted text, zero or less from its
        // start. With cursor 8 and "abc": 1 gives 8, 0 gives 5, -2 gives 3.
        val newCursor = if (newCursorPosition > 0) cursor + newCursorPosition - 1 else cursor + newCursorPosition - textHolder.text.length
        // Clamping also covers the -1 cursor from a non-collapsed selection, which ends at 0.
        val clamped = newCursor.coerceIn(0, buffer.length)
        buffer.setSelection(clamped, clamped)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is SetComposingTextEdit) {
            return false
        }

        return textHolder.text == other.textHolder.text && newCursorPosition == other.newCursorPosition
    }

    override fun hashCode(): Int {
        var result: Int = textHolder.text.hashCode()
        result = 31 * result + newCursorPosition
        return result
    }

    override fun toString(): String {
        return "SetComposingTextCommand(text='${textHolder.text}', newCursorPosition=$newCursorPosition)"
    }
}
