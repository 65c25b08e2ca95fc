package unnamed

class CutSelectionJob(
    val manager: TextFieldSelectionManager
) {
    suspend operator fun invoke(scope: PresenterScope) {
        // With a collapsed selection, nothing is copied or removed.
        if (!OffsetUtils.collapsed(manager.value().selection)) {
            val clipboard = manager.clipboard
            // Without a clipboard, the selection is still removed but not copied.
            if (clipboard != null) {
                clipboard.setClip(ClipDataFactory.fromText(ViewModelScope.selectedText(manager.value())))
            }
            val textBefore = ViewModelScope.textBefore(manager.value(), manager.value().text.text.length)
            val textAfter = ViewModelScope.textAfter(manager.value(), manager.value().text.text.length)
            val builder = AnnotatedText.Builder(textBefore)
            builder.append(textAfter)
            val newText = builder.build()
            // The new value gets a collapsed selection at the old selection start.
            val cursor = OffsetUtils.start(manager.value().selection)
            val textFieldValueWithNewText = TextFieldSelectionManager.createValue(
                newText,
                AppUtils2.range(cursor, cursor)
            )
            manager.onValueChange(textFieldValueWithNewText)
            // Handles are hidden after the edit. If editState is null, no dirty flag is set.
            manager.setHandleState(HandleState.None)
            manager.editState?.dirty = true
        }
    }
}
