package unnamed

import android.graphics.Matrix
import android.os.Build
import android.view.inputmethod.CursorAnchorInfo
import android.view.inputmethod.InputMethodManager
import androidx.compose.ui.platform.AndroidComposeView
import kotlin.jvm.internal.Lambda

/**
 * Collects the selection, insertion marker, composition, editor and line bounds of a text field
 * and reports them to the input method as [CursorAnchorInfo].
 */
class CursorAnchorUpdater(
    val view: AndroidComposeView,
    val inputState: InputMethodManagerHolder,
) {
    /**
     * Set when the input method asked to keep receiving updates, not just a single one.
     */
    var monitoring: Boolean = false
    /**
     * Cleared only after a report has actually been sent to the input method.
     */
    var updateScheduled: Boolean = false
    var showInsertionMarker: Boolean = false
    var showCompositionBounds: Boolean = false
    var showEditorBounds: Boolean = false
    var showHandwritingBounds: Boolean = false
    var textFieldValue: MappedResult? = null
    var layoutResult: TextLayoutData? = null
    var offsetMapping: OffsetMapping? = null
    var innerTextFieldBounds: LayoutBounds? = null
    var decorationBoxBounds: LayoutBounds? = null
    val lock: Any = Any()
    var matrixTransform: Lambda = NoOpMatrixTransform.INSTANCE
    val infoBuilder: CursorAnchorInfo.Builder = CursorAnchorInfo.Builder()
    val matrixValues: FloatArray = TransformMatrix.newValues()
    val matrix: Matrix = Matrix()

    /**
     * Reports the updated cursor anchor info to the [InputMethodManager].
     *
     * @see InputMethodManager.updateCursorAnchorInfo
     */
    fun updateCursorAnchorInfo() {

        val imm = inputState.imm.value

        // check if input method is active
        if (!imm.isActive(inputState.view)) return

        val matrixValues = matrixValues

        // transform the coordinates to screen.
        (matrixTransform as (TransformMatrix) -> Unit).invoke(TransformMatrix(matrixValues))
        // The local transform is filled first, then the view's own transform is applied to the
        // same values, so the result maps straight to the screen.
        view.c(matrixValues)

        val matrix = matrix
        ScalarUtils.transposeValues(matrix, matrixValues)

        // capture initial values.
        val state = textFieldValue!!
        // All five layout inputs must have been set before this runs; a null in any of them throws
        // here.
        val offsetMapping = offsetMapping!!
        val textLayoutResult = layoutResult!!
        val innerTextFieldBounds = innerTextFieldBounds!!
        val decorationBoxBounds = decorationBoxBounds!!
        val includeInsertionMarker = showInsertionMarker
        val includeCharacterBounds = showCompositionBounds
        val includeHandwritingBounds = showHandwritingBounds
        val includeEditorBounds = showEditorBounds
        // calculate the positions.
        val builder = infoBuilder
        builder.reset()
        builder.setMatrix(matrix)
        val textRange = state.selection
        val selectionStart = OffsetUtils.getStart(textRange)
        val selectionEnd = OffsetUtils.getEnd(textRange)
        builder.setSelectionRange(selectionStart, selectionEnd)

        // A negative selection start means there is no cursor, so no insertion marker is reported.
        if (includeInsertionMarker && selectionStart >= 0) {
            val offset = offsetMapping.originalToTransformed(selectionStart)
            val cursorRect = textLayoutResult.getCursorRect(offset)
            // The layout size packs width into the high 32 bits and height into the low 32 bits.
            val layoutWidth = (textLayoutResult.size shr 32).toInt().toFloat()
            // The marker x is clamped to the layout width so that a cursor just past the last
            // glyph still lands inside the text.
            val x = cursorRect.left.coerceIn(0f, layoutWidth)
            val topVisible = BoundsChecks.containsInclusive(innerTextFieldBounds, x, cursorRect.top)
            val bottomVisible = BoundsChecks.containsInclusive(innerTextFieldBounds, x, cursorRect.bottom)
            val isRtl = textLayoutResult.getBidiRunDirection(offset) == ResolvedDirection.Rtl
            // Each end of the caret is tested on its own. Visible means at least one end is inside
            // the field; invisible means at least one end is outside. Both flags together describe
            // a partly clipped caret.
            var flags = if (!topVisible && !bottomVisible) 0 else CursorAnchorInfo.FLAG_HAS_VISIBLE_REGION
            if (!topVisible || !bottomVisible) {
                flags = flags or CursorAnchorInfo.FLAG_HAS_INVISIBLE_REGION
            }
            if (isRtl) {
                flags = flags or CursorAnchorInfo.FLAG_IS_RTL
            }
            builder.setInsertionMarkerLocation(x, cursorRect.top, cursorRect.bottom, cursorRect.bottom, flags)
        }

        val multiParagraph = textLayoutResult.multiParagraph
        val bottom = innerTextFieldBounds.bottom
        val top = innerTextFieldBounds.top

        if (includeCharacterBounds) {
            val composition = state.composition
            val compositionStart = if (composition != null) {
                OffsetUtils.getStart(composition.packedValue)
            } else {
                -1
            }
            val compositionEnd = if (composition != null) {
                OffsetUtils.getEnd(composition.packedValue)
            } else {
                -1
            }
            // Generate characterBounds only if the composition range is valid.
            if (compositionStart >= 0 && compositionStart < compositionEnd) {
                builder.setComposingText(
                    /* composingTextStart = */ compositionStart,
                    /* text = */ state.text.text.subSequence(
                        startIndex = compositionStart,
                        endIndex = compositionEnd
                    )
                )
                val transformedStart = offsetMapping.originalToTransformed(compositionStart)
                val transformedEnd = offsetMapping.originalToTransformed(compositionEnd)
                // four values (left, top, right, bottom) per character
                val boundingBoxes = FloatArray((transformedEnd - transformedStart) * 4)
                multiParagraph.fillBoundingBoxes(
                    TextRangePacking.pack(transformedStart, transformedEnd),
                    boundingBoxes
                )
                // Bounds are keyed by original offsets. Each offset is mapped into the transformed
                // array, so several original characters can share one box.
                for (offset in compositionStart until compositionEnd) {
                    val transformedOffset = offsetMapping.originalToTransformed(offset)
                    val index = (transformedOffset - transformedStart) * 4
                    val left = boundingBoxes[index]
                    val charTop = boundingBoxes[index + 1]
                    val right = boundingBoxes[index + 2]
                    val charBottom = boundingBoxes[index + 3]
                    // Non-inclusive overlap test: a box that only touches the field edge does not
                    // count as visible.
                    val visible = (innerTextFieldBounds.left < right) and
                        (left < innerTextFieldBounds.right) and
                        (top < charBottom) and
                        (charTop < bottom)
                    var flags = if (visible) CursorAnchorInfo.FLAG_HAS_VISIBLE_REGION else 0
                    if (!BoundsChecks.containsInclusive(innerTextFieldBounds, left, charTop) ||
                        !BoundsChecks.containsInclusive(innerTextFieldBounds, right, charBottom)
                    ) {
                        flags = flags or CursorAnchorInfo.FLAG_HAS_INVISIBLE_REGION
                    }
                    if (textLayoutResult.getBidiRunDirection(transformedOffset) == ResolvedDirection.Rtl) {
                        flags = flags or CursorAnchorInfo.FLAG_IS_RTL
                    }
                    builder.addCharacterBounds(offset, left, charTop, right, charBottom, flags)
                }
            }
        }

        // Editor bounds need API 33. The decoration box serves as both the editor area and the
        // handwriting area.
        if (Build.VERSION.SDK_INT >= 33 && includeEditorBounds) {
            builder.setEditorBoundsInfo(
                EditorBoundsInfoFactory
                    .newBuilder()
                    .setEditorBounds(RectConversions.toAndroidRectF(decorationBoxBounds))
                    .setHandwritingBounds(RectConversions.toAndroidRectF(decorationBoxBounds))
                    .build()
            )
        }

        // Visible line bounds need API 34. An empty field is skipped so that no line range is made
        // from zero height.
        if (Build.VERSION.SDK_INT >= 34 &&
            includeHandwritingBounds &&
            !innerTextFieldBounds.isEmpty
        ) {
            val firstLine = multiParagraph.getLineForVerticalPosition(top)
            val lastLine = multiParagraph.getLineForVerticalPosition(bottom)
            // Every line touched between the field's top and bottom is reported, including partly
            // visible first and last lines.
            for (line in firstLine..lastLine) {
                LineBoundsCompat.addVisibleLineBounds(
                    builder,
                    textLayoutResult.getLineLeft(line),
                    multiParagraph.getLineTop(line),
                    textLayoutResult.getLineRight(line),
                    multiParagraph.getLineBottom(line)
                )
            }
        }

        // report to the input method.
        val cursorAnchorInfo = builder.build()
        inputState.imm.value.updateCursorAnchorInfo(inputState.view, cursorAnchorInfo)
        updateScheduled = false
    }

}
