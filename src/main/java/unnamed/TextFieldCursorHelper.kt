package unnamed

/**
 * Converts the cursor position of a text field to a bounding box in root
 * coordinates and reports it to the platform input service of the active input session.
 *
 * @param value The current value of the text field.
 * @param state Measures the default text height when the text is empty.
 * @param textLayoutResult The layout result of the current text field.
 * @param textFieldCoord The coordinates of the text field.
 * @param inputSession The input session to report the bounding box to.
 * @param hasFocus True if the text field currently has focus.
 * @param offsetMapping The offset map for the current text field.
 */
internal object TextFieldCursorHelper {
    @JvmStatic
    fun reportCursorRect(
        value: MappedResult,
        state: TextMeasureDelegate,
        textLayoutResult: LayoutResult,
        textFieldCoord: PlacedCoordinates,
        inputSession: ActiveCallbackGate,
        hasFocus: Boolean,
        offsetMapping: OffsetTranslator,
    ) {
        // Nothing is reported while the text field is unfocused.
        if (hasFocus) {
            // The caret sits at the rangeMax end of the selection, mapped into transformed text
            // offsets.
            val offset = offsetMapping.originalToTransformed(OffsetUtils.rangeMax(value.selection))
            val caretRect =
                if (offset < textLayoutResult.layoutInput.text.text.length) {
                    textLayoutResult.getCursorRect(offset)
                } else if (offset != 0) {
                    textLayoutResult.getCursorRect(offset - 1)
                } else {
                    // Empty text at offset 0 gets a caret 1 wide and as tall as the default text
                    // height, taken from the low 32 bits of the packed size.
                    val defaultSize = computeDefaultSize(state.style, state.density, state.fontFamilyResolver)
                    LayoutBounds(0f, 0f, 1f, (defaultSize and 0xffffffffL).toInt().toFloat())
                }

            // Convert the top left corner of the cursor to root coordinates
            val global = textFieldCoord.localToRoot(
                (caretRect.left.toRawBits().toLong() shl 32) or (caretRect.top.toRawBits().toLong() and 0xffffffffL)
            )
            // The root position is packed with x float bits in the high 32 bits and y in the low
            // 32 bits.
            val globalX = Float.fromBits((global shr 32).toInt())
            val globalY = Float.fromBits((global and 0xffffffffL).toInt())
            val newTop = (globalX.toRawBits().toLong() shl 32) or (globalY.toRawBits().toLong() and 0xffffffffL)
            // Size of the cursor rectangle
            val dx = caretRect.right - caretRect.left
            val dy = caretRect.bottom - caretRect.top
            // Width and height are packed the same way. For example, a caret from left 10 to right
            // 12 and top 0 to bottom 18 packs 2f high and 18f low.
            val newBottom = (dx.toRawBits().toLong() shl 32) or (dy.toRawBits().toLong() and 0xffffffffL)
            val rect = boundsFromOffsetAndSize(newTop, newBottom)
            // Only the session still registered as current may report. After disposal the current
            // session is null or another gate.
            if (inputSession.inputController.currentSession.get() == inputSession) {
                inputSession.platformService.focusedRectChanged(rect)
            }
        }
    }
}
