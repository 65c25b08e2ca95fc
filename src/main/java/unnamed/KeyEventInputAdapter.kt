package unnamed

import android.view.KeyEvent

/**
 * Returns true only when the key event was handled.
 */
fun KeyEventInputAdapter(receiver: TextInputService, wrapper: KeyEventWrapper): Boolean {
    val event: KeyEvent = wrapper.nativeKeyEvent
    var result = true
    // When the dead-key combiner returns null, nothing is committed and the event goes on to the
    // key mapping below.
    val typedCommand: CommitTextCommand? =
        if (isTypedEvent(event)) {
            val codePoint = receiver.deadKeyCombiner.consume(event)
            if (codePoint != null) {
                val text = StringBuilder().appendCodePoint(codePoint).toString()
                CommitTextCommand(text, 1)
            } else {
                null
            }
        } else {
            null
        }
    val preparedSelectionState = receiver.preparedSelectionState
    val editable = receiver.editable
    if (typedCommand != null) {
        if (editable) {
            receiver.applyCommands(listOf(typedCommand))
            // Typing clears the cached x held in the prepared selection state.
            preparedSelectionState.cachedX = null
        } else {
            // In a read-only field, typed text is reported as not handled.
            result = false
        }
    } else if (keyEventType(event) == 2) {
        val command = receiver.keyMapping.map(event)
        // Commands that edit text run only in an editable field. Other commands run either way.
        if (command != null && (!command.editsText || editable)) {
            // This starts as true. The action may change it, and its final value becomes the
            // result.
            val consumed = BooleanHolder()
            consumed.value = true
            val action = KeyCommandAction(command, receiver, consumed, 10)
            val layoutResult = receiver.state.layoutResult()
            val value = receiver.value
            val offsetMapping = receiver.offsetMapping
            val selection: EditSelection =
                TextFieldEditSelection(value, offsetMapping, layoutResult, preparedSelectionState)
            action.invoke(selection)
            // Only report a new value when the command changed the selection or the text.
            if (!textRangeEquals(selection.selection, value.selection) || selection.text != value.text) {
                val newSelection = selection.selection
                val newValue = value.copy(selection.text, newSelection)
                receiver.onValueChange.invoke(newValue)
            }
            val undoManager = receiver.undoManager
            if (undoManager != null) {
                // Every mapped command that runs forces the next undo snapshot.
                undoManager.forceNextSnapshot = true
            }
            result = consumed.value
        } else {
            result = false
        }
    } else {
        result = false
    }
    return result
}
