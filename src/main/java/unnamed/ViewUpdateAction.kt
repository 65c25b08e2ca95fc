package unnamed

import io.gallero.genericdocument.entity.DocumentProperties
import io.gallero.sdk.docdetection.ui.DocumentScannerView
import io.gallero.sdk.ui.view.barcode.BarcodeCameraView
import io.gallero.sdk.ui.view.hic.HealthInsuranceCardCameraView
import io.gallero.sdk.ui.view.licenseplate.LicensePlateCameraView
import io.gallero.sdk.ui.view.mrz.MRZCameraView
import kotlin.jvm.internal.Lambda

/**
 * Lambda shared by several call sites; [variant] selects which action runs
 * on the captured [first], [second] and [third] values.
 */
class ViewUpdateAction(val first: Any?, val second: Any?, val third: Any?, val variant: Int) : Lambda(1),
    Function1<Any?, Unit> {
    /**
     * Variants 0 and 2 to 9 use only the captured values and ignore p1. Variant 1 and the else
     * branch need p1 to be a draw scope or an editor state. A captured value of the wrong type
     * makes the cast throw.
     */
    override fun invoke(p1: Any?) {
        when (variant) {
            0 -> {
                // The text comes from the map by key. If the key is missing, the String cast
                // throws instead of leaving the label unchanged.
                val permissionBinding = (first as BarcodeCameraView).permissionBinding
                val key = (third as StringKey).key
                permissionBinding.b.text = (second as StringValues).values[key] as String
            }

            1 -> {
                val scope = p1 as DrawScopeBuilder
                val state = first as TextEditorModel
                // With no layout yet, the call returns before anything is drawn, highlight or
                // text.
                val valueResult = state.currentLayout()
                if (valueResult == null) {
                    return
                } else {
                    val canvas = scope.drawContext.canvas
                    val selection = (state.selectionRange.value as OffsetUtils).packed
                    val composition = (state.compositionRange.value as OffsetUtils).packed
                    val cursorColor = state.defaultColor
                    val textLayoutResult = valueResult.result
                    val paint = state.paint
                    val offsetMapping = third as OffsetMapping

                    // Only one highlight is drawn per call. A non-collapsed selection wins over
                    // the composition, and the composition wins over the selection carried by
                    // second.
                    if (OffsetUtils.isCollapsed(selection)) {
                        if (OffsetUtils.isCollapsed(composition)) {
                            val layoutCoordinates = second as MappedResult
                            // This selection from second is used only when both the selection and
                            // the composition are collapsed.
                            if (!OffsetUtils.isCollapsed(layoutCoordinates.selection)) {
                                paint.setColor(cursorColor)
                                val mappedOffset = layoutCoordinates.selection
                                // Offsets are mapped into the transformed text before the layout
                                // is asked for a path. If both ends map to the same offset, the
                                // range is empty and nothing is drawn.
                                val transformedStart = offsetMapping.mapOffset(OffsetUtils.start(mappedOffset))
                                val transformedEnd = offsetMapping.mapOffset(OffsetUtils.end(mappedOffset))
                                if (transformedStart != transformedEnd) {
                                    val path = textLayoutResult.pathForRange(transformedStart, transformedEnd)
                                    var androidPath = path
                                    canvas.drawPath(androidPath, paint)
                                }
                            }
                        } else {
                            // The composition highlight reuses the text color, so it follows the
                            // style instead of a fixed color.
                            val color = textLayoutResult.layoutInput.style.textColor()
                            // 16L marks an unspecified color
                            val backgroundAlpha = ColorValue(color).takeUnless { color == 16L }
                            val colorValue = backgroundAlpha?.value ?: ColorValue.DEFAULT
                            // The highlight keeps a fifth of the color's alpha. An opaque color
                            // (alpha 1.0) gives 0.2, and alpha 0.5 gives 0.1.
                            val alpha = ColorValue.alpha(colorValue) * 0.2f
                            paint.setColor(ColorValue.withAlpha(colorValue, alpha))

                            val mappedStart = offsetMapping.mapOffset(OffsetUtils.start(composition))
                            val mappedEnd = offsetMapping.mapOffset(OffsetUtils.end(composition))
                            if (mappedStart != mappedEnd) {
                                val path = textLayoutResult.pathForRange(mappedStart, mappedEnd)
                                val androidPath = path
                                canvas.drawPath(androidPath, paint)
                            }
                        }
                    } else {
                        paint.setColor(cursorColor)
                        val mappedStart = offsetMapping.mapOffset(OffsetUtils.start(selection))
                        val mappedEnd = offsetMapping.mapOffset(OffsetUtils.end(selection))
                        if (mappedStart != mappedEnd) {
                            val path = textLayoutResult.pathForRange(mappedStart, mappedEnd)
                            val androidPath = path
                            canvas.drawPath(androidPath, paint)
                        }
                    }

                    // The text is painted after the highlight so the glyphs sit on top of the
                    // highlight path, not under it.
                    TextPainter.draw(canvas, textLayoutResult)
                }
            }

            2 -> {
                // Variants 2 and 4 read an Int from the map, for the fill color and the stroke
                // color. A missing key makes the Int cast throw.
                val px = (first as ScannerLayoutBinding).documentScannerView.polygonConfiguration
                val key = (third as ArgumentKey).key
                val colorValue = (second as ArgumentMap).values[key] as Int
                (px as DocumentScannerView.e).`this$0`.d.c.setFillColorOK(colorValue)
            }

            3 -> {
                val key = (third as ArgumentKey).key
                val value = (second as ArgumentMap).values[key] as Boolean
                (first as ScannerViewModel2).isTorchEnabled.updateState(null, value)
            }

            4 -> {
                val px = (first as FlashViewHolder).documentScannerView.polygonConfiguration
                val key = (third as BooleanArgumentKey).key
                val colorValue = (second as BooleanArgumentMap).values[key] as Int
                (px as DocumentScannerView.e).`this$0`.d.c.setStrokeColor(colorValue)
            }

            5 -> {
                val view = (first as ViewHolder).cameraView
                val permissionBinding = view.permissionBinding
                val key = (third as BooleanArgumentKey).key
                permissionBinding.b.text = (second as BooleanArgumentMap).values[key] as String
            }

            // putAll adds the entries to the existing map. Keys already present are overwritten
            // and all other entries are kept.
            6 -> {
                val key = (second as StringArgumentKey).key
                val value = (first as StringArgumentMap).values[key] as java.util.HashMap<String, DocumentProperties>
                (third as GenericDocumentViewConfiguration).documentDisplayMap.putAll(value)
            }

            7 -> {
                // A missing key gives null, and the cast to CameraOrientationMode then throws.
                // Variant 8 behaves the same way for CameraModule.
                val cameraOrientationMode = (second as ConfigKey2).values[(third as OrientationKey).key]
                (first as HealthInsuranceCardCameraView).setCameraOrientationMode(
                    cameraOrientationMode as CameraOrientationMode
                )
            }

            8 -> {
                val cameraModule =
                    (third as StringArgumentKey2).key .let { (second as StringArgumentMap2).values[it] }
                (first as LicensePlateCameraView).setCameraModule(cameraModule as CameraModule)
            }

            9 -> {
                // The same flag goes to both text views, so their capitalization always matches.
                val value = (first as MrzArgumentMap).values[(second as ConfigKey).key] as Boolean
                val mrzCameraView = third as MRZCameraView
                mrzCameraView.permissionBinding.e.isAllCaps = value
                mrzCameraView.cameraBinding.c.isAllCaps = value
            }
            else ->{
                // Applies a keyboard command to the text field state
                val state = p1 as EditorState
                // The command's ordinal picks the action. An ordinal with no branch below does
                // nothing.
                val keyCommand = first as KeyCommand
                // actions may be null. Commands 16 to 18 and 43 to 46 dereference it with !! and
                // throw when it is null. Commands 19 to 24 do so only when a boundary is found.
                val actions = second as EditorActions?

                when (keyCommand.ordinal){
                    // With empty text, only the composing cache is reset. A collapsed selection
                    // moves one word back. Otherwise the selection collapses to its start under
                    // RTL and to its end otherwise.
                    0 ->{
                        state.composing.cachedValue = null
                        if(state.text.content.length > 0){
                            if(OffsetUtils.isCollapsed(state.selection)){
                                WordNavigation.backward.invoke(state)
                            } else if(state.isRtl()){
                                state.setSelection(OffsetUtils.start(state.selection),OffsetUtils.start(state.selection))
                            }else{
                                state.setSelection(OffsetUtils.end(state.selection),OffsetUtils.end(state.selection))
                            }

                        }
                    }
                    // This mirrors command 0: a word forward, or a collapse to the end under RTL
                    // and to the start otherwise.
                    1 ->{
                        state.composing.cachedValue = null
                        if(state.text.content.length > 0){
                            if(OffsetUtils.isCollapsed(state.selection)){
                                WordNavigation2.forward.invoke(state)
                            }else if(state.isRtl()){
                                state.setSelection(OffsetUtils.end(state.selection),OffsetUtils.end(state.selection))
                            }else{
                                state.setSelection(OffsetUtils.start(state.selection),OffsetUtils.start(state.selection))
                            }
                        }
                    }
                    // RTL uses findPrevious and LTR uses findNext. A null result leaves the
                    // selection as it is.
                    2 ->{
                        val composing = state.composing
                        composing.cachedValue = null
                        if(state.text.content.length > 0){
                            if(state.isRtl()){
                                composing.cachedValue = null
                                if(state.text.content.length > 0){
                                    val nextPosition = state.findPrevious()
                                    if(nextPosition != null){
                                        state.setSelection(nextPosition.toInt(),nextPosition.toInt())
                                    }
                                }
                            }else{
                                composing.cachedValue = null
                                if(state.text.content.length > 0){
                                    val nextPosition = state.findNext()
                                    if(nextPosition != null){
                                        state.setSelection(nextPosition.toInt(),nextPosition.toInt())
                                    }
                                }
                            }
                        }
                    }
                    // This is the reverse of command 2: findNext under RTL and findPrevious
                    // otherwise.
                    3 ->{
                        val composing = state.composing
                        composing.cachedValue = null
                        if(state.text.content.length > 0){
                            if(state.isRtl()){
                                composing.cachedValue = null
                                if(state.text.content.length > 0){
                                    val nextPosition = state.findNext()
                                    if(nextPosition != null){
                                        state.setSelection(nextPosition.toInt(),nextPosition.toInt())
                                    }
                                }
                            }else{
                                composing.cachedValue = null
                                if(state.text.content.length > 0){
                                    val nextPosition = state.findPrevious()
                                    if(nextPosition != null){
                                        state.setSelection(nextPosition.toInt(),nextPosition.toInt())
                                    }
                                }
                            }
                        }
                    }
                    // Commands 4 to 7 delegate entirely. No empty-text check or composing reset is
                    // done here.
                    4 ->{
                        state.moveLeft()
                    }
                    5 ->{
                        state.moveRight()
                    }
                    6 ->{
                        state.moveUp()
                    }
                    7 ->{
                        state.moveDown()
                    }
                    // Commands 8 and 9 swap the vertical move under RTL. With empty text, nothing
                    // moves.
                    8 ->{
                        state.composing.cachedValue = null
                        if(state.text.content.length > 0){
                            if(state.isRtl()){
                                state.moveUp()
                            }else{
                                state.moveDown()
                            }
                        }
                    }
                    9 ->{
                        state.composing.cachedValue = null
                        if(state.text.content.length > 0){
                            if(state.isRtl()){
                                state.moveDown()
                            }else{
                                state.moveUp()
                            }
                        }
                    }
                    // Commands 10 and 11 step to the nearest offset in direction -1 or 1. They are
                    // a no-op while no layout is available.
                    10 ->{
                        if(state.text.content.length > 0){
                            val layoutResult = state.layoutResult
                            if(layoutResult != null){
                                val nextPosition = state.nearestOffset(layoutResult,-1)
                                state.setSelection(nextPosition,nextPosition)
                            }
                        }
                    }
                    11 ->{
                        if(state.text.content.length > 0){
                            val layoutResult = state.layoutResult
                            if(layoutResult != null){
                                val nextPosition = state.nearestOffset(layoutResult,1)
                                state.setSelection(nextPosition,nextPosition)
                            }
                        }
                    }
                    // Commands 12 and 13 step by line layout instead of the text layout. They are
                    // also a no-op while it is missing.
                    12->{
                        if(state.text.content.length > 0){
                            val lineLayout = state.lineLayout
                            if(lineLayout != null){
                                val nextPosition = state.nearestLineOffset(lineLayout, -1)
                                state.setSelection(nextPosition,nextPosition)
                            }
                        }
                    }
                    13->{
                        if(state.text.content.length > 0){
                            val lineLayout = state.lineLayout
                            if(lineLayout != null){
                                val nextPosition = state.nearestLineOffset(lineLayout,1)
                                state.setSelection(nextPosition,nextPosition)
                            }
                        }
                    }
                    // Commands 14 and 15 collapse the selection to 0 or to the text length. For
                    // text of length 7, the ends are 0 and 7.
                    14 ->{
                        state.composing.cachedValue = null
                        if(state.text.content.length > 0){
                            state.setSelection(0,0)
                        }
                    }
                    15 ->{
                        state.composing.cachedValue = null
                        if(state.text.content.length > 0){
                            state.setSelection(state.text.content.length,state.text.content.length)
                        }
                    }
                    16 ->{
                        actions!!.selectionManager.setVisible(false)
                    }
                    17 ->{
                        actions!!.selectionManager.paste()
                    }
                    18 ->{
                        actions!!.selectionManager.cut()
                    }
                    19 ->{
                        // Commands 19 to 24 differ only in the boundary finder. A null result
                        // means no edit is applied.
                        val boundaries = state.findBoundaries(ParagraphBoundary.INSTANCE)
                        if(boundaries != null){
                            val selection = boundaries
                            actions!!.applySpans(selection)
                        }
                    }
                    20 ->{
                        val boundaries = state.findBoundaries(WordBoundaryFinder.INSTANCE)
                        if(boundaries != null){
                            val selection = boundaries
                            actions!!.applySpans(selection)
                        }
                    }
                    21 ->{
                        val boundaries = state.findBoundaries(SentenceBoundary.INSTANCE)
                        if(boundaries != null){
                            val selection = boundaries
                            actions!!.applySpans(selection)
                        }
                    }
                    22 ->{
                        val boundaries = state.findBoundaries(MultiLambda.boundaryFinder)
                        if(boundaries != null){
                            val selection = boundaries
                            actions!!.applySpans(selection)
                        }
                    }
                    23 ->{
                        val boundaries = state.findBoundaries(MultiCaseFunction.boundaryFinder)
                        if(boundaries != null){
                            val selection = boundaries
                            actions!!.applySpans(selection)
                        }
                    }
                    24 ->{
                        val boundaries = state.findBoundaries(ParagraphEnd.INSTANCE)
                        if(boundaries != null){
                            val selection = boundaries
                            actions!!.applySpans(selection)
                        }
                    }
                    // This selects the whole text. For length 7, the range is 0 to 7.
                    25 ->{
                        state.composing.cachedValue = null
                        if(state.text.content.length > 0){
                            state.setSelection(0,state.text.content.length)
                        }
                    }
                    // Commands 26 and 27 move from the lower half of the packed selection, one
                    // cursor position at a time. The direction flips under RTL.
                    26 ->{
                        val composing = state.composing
                        composing.cachedValue = null
                        if(state.text.content.length > 0){
                            if(state.isRtl()){
                                composing.cachedValue = null
                                if(state.text.content.length > 0){
                                    val boundary = state.text.content
                                    // lower half of the packed selection
                                    val offset = (state.selection and 0xFFFFFFFFL).toInt()
                                    // -1 means no further position exists, and the selection is
                                    // then left unchanged.
                                    val nextPosition = ConfigHolder.previousCursorPosition(offset,boundary)
                                    if(nextPosition != -1){
                                        state.setSelection(nextPosition,nextPosition)
                                    }
                                }
                            }else{
                                composing.cachedValue = null
                                if(state.text.content.length > 0){
                                    val boundary = state.text.content
                                    val offset = (state.selection and 0xFFFFFFFFL).toInt()
                                    val nextPosition = ConfigHolder.nextCursorPosition(offset,boundary)
                                    if(nextPosition != -1){
                                        state.setSelection(nextPosition,nextPosition)
                                    }
                                }
                            }
                        }
                        // Commands 26 to 41 end by clearing the composition. This happens even
                        // when the text is empty and nothing moved.
                        state.clearComposing()
                    }
                    27 ->{
                        val composing = state.composing
                        composing.cachedValue = null
                        if(state.text.content.length > 0){
                            if(state.isRtl()){
                                composing.cachedValue = null
                                if(state.text.content.length > 0){
                                    val boundary = state.text.content
                                    val offset = (state.selection and 0xFFFFFFFFL).toInt()
                                    val nextPosition = ConfigHolder.nextCursorPosition(offset,boundary)
                                    if(nextPosition != -1){
                                        state.setSelection(nextPosition,nextPosition)
                                    }
                                }
                            }else{
                                composing.cachedValue = null
                                if(state.text.content.length > 0){
                                    val boundary = state.text.content
                                    val offset = (state.selection and 0xFFFFFFFFL).toInt()
                                    val nextPosition = ConfigHolder.previousCursorPosition(offset,boundary)
                                    if(nextPosition != -1){
                                        state.setSelection(nextPosition,nextPosition)
                                    }
                                }
                            }
                        }
                        state.clearComposing()
                    }
                    // Commands 28 to 33 repeat commands 10 to 15 and then clear the composition.
                    28 ->{
                        if(state.text.content.length > 0){
                            val layoutResult = state.layoutResult
                            if(layoutResult != null){
                                val nextPosition = state.nearestOffset(layoutResult,-1)
                                state.setSelection(nextPosition,nextPosition)
                            }
                        }
                        state.clearComposing()
                    }
                    29 ->{
                        if(state.text.content.length > 0){
                            val layoutResult = state.layoutResult
                            if(layoutResult != null){
                                val nextPosition = state.nearestOffset(layoutResult,1)
                                state.setSelection(nextPosition,nextPosition)
                            }
                        }
                        state.clearComposing()
                    }
                    30 -> {
                        if(state.text.content.length > 0){
                            val lineLayout = state.lineLayout
                            if(lineLayout != null){
                                val nextPosition = state.nearestLineOffset(lineLayout, -1)
                                state.setSelection(nextPosition,nextPosition)
                            }
                        }
                        state.clearComposing()
                    }
                    31->{
                        if(state.text.content.length > 0){
                            val lineLayout = state.lineLayout
                            if(lineLayout != null){
                                val nextPosition = state.nearestLineOffset(lineLayout,1)
                                state.setSelection(nextPosition,nextPosition)
                            }
                        }
                        state.clearComposing()
                    }
                    32 ->{
                        state.composing.cachedValue = null
                        if(state.text.content.length > 0){
                            state.setSelection(0,0)
                        }
                        state.clearComposing()
                    }
                    33 ->{
                        state.composing.cachedValue = null
                        if(state.text.content.length > 0){
                            state.setSelection(state.text.content.length,state.text.content.length)
                        }
                        state.clearComposing()
                    }
                    // Commands 34 and 35 repeat commands 3 and 2 and then clear the composition.
                    34 -> {
                        val composing = state.composing
                        composing.cachedValue = null
                        if(state.text.content.length > 0){
                            if(state.isRtl()){
                                composing.cachedValue = null
                                if(state.text.content.length > 0){
                                    val nextPosition = state.findNext()
                                    if(nextPosition != null){
                                        state.setSelection(nextPosition.toInt(),nextPosition.toInt())
                                    }
                                }
                            }else{
                                composing.cachedValue = null
                                if(state.text.content.length > 0){
                                    val nextPosition = state.findPrevious()
                                    if(nextPosition != null){
                                        state.setSelection(nextPosition.toInt(),nextPosition.toInt())
                                    }
                                }
                            }
                        }
                        state.clearComposing()
                    }
                    35 ->{
                        val composing = state.composing
                        composing.cachedValue = null
                        if(state.text.content.length > 0){
                            if(state.isRtl()){
                                composing.cachedValue = null
                                if(state.text.content.length > 0){
                                    val nextPosition = state.findPrevious()
                                    if(nextPosition != null){
                                        state.setSelection(nextPosition.toInt(),nextPosition.toInt())
                                    }
                                }
                            }else{
                                composing.cachedValue = null
                                if(state.text.content.length > 0){
                                    val nextPosition = state.findNext()
                                    if(nextPosition != null){
                                        state.setSelection(nextPosition.toInt(),nextPosition.toInt())
                                    }
                                }
                            }
                        }
                        state.clearComposing()
                    }
                    // Commands 36 to 41 repeat commands 4 to 9 and then clear the composition.
                    36 ->{
                        state.moveLeft()
                        state.clearComposing()
                    }
                    37 ->{
                        state.moveRight()
                        state.clearComposing()
                    }
                    38 ->{
                        state.moveUp()
                        state.clearComposing()
                    }
                    39 ->{
                        state.moveDown()
                        state.clearComposing()
                    }
                    40 ->{
                        state.composing.cachedValue = null
                        if(state.text.content.length > 0){
                            if(state.isRtl()){
                                state.moveUp()
                            }else{
                                state.moveDown()
                            }
                        }
                        state.clearComposing()
                    }
                    41 ->{
                        state.composing.cachedValue = null
                        if(state.text.content.length > 0){
                            if(state.isRtl()){
                                state.moveDown()
                            }else{
                                state.moveUp()
                            }
                        }
                        state.clearComposing()
                    }
                    // This collapses the selection onto its lower-half offset. A packed value of
                    // (5 shl 32) or 3 collapses to 3, 3.
                    42 ->{
                        state.composing.cachedValue = null
                        if(state.text.content.length > 0){
                            val offset = (state.selection and 0xFFFFFFFFL).toInt()
                            state.setSelection(offset, offset)
                        }
                    }
                    // A multi-line field gets a newline inserted. A single-line field runs its IME
                    // action instead, and the text is left unchanged.
                    43 -> {
                        if(!actions!!.singleLine){
                            val  selection = ListUtils.singletonList(
                                TextInsert("\n", 1)
                            )
                            actions.applySpans(selection)
                        }else{
                            actions.imeHandler.onAction.invoke(CommitText(actions.imeAction))
                        }
                    }
                    // In a single-line field, a tab inserts nothing and only clears the started
                    // flag on third.
                    44 ->{
                        if(!actions!!.singleLine){
                            val  selection = ListUtils.singletonList(
                                TextInsert("\t", 1)
                            )
                            actions.applySpans(selection)
                        }else{
                            (third as StartedFlag).started = false
                        }
                    }
                    45 ->{
                        // Undo: record the current value, then step the history back one entry
                        actions!!.undoHistory?.push(
                            MappedResult.copy(state.composingState, state.text, state.selection, 4)
                        )
                        // The current value is pushed first, so stepping back lands on the entry
                        // before it. The step needs a head with a previous node. With a single
                        // entry, only the push takes effect and onValueChanged is not called.
                        val undoHistory = actions.undoHistory
                        if (undoHistory != null) {
                            var historyItem: MappedResult? = null
                            val head = undoHistory.head
                            if (head != null) {
                                val previous = head.previous
                                if (previous != null) {
                                    undoHistory.head = previous
                                    // totalChars tracks the text length of the entries on the head
                                    // chain. Removing a 12-character head from a total of 40
                                    // leaves 28.
                                    undoHistory.totalChars -= head.entry.text.content.length
                                    val entry = head.entry
                                    val cachedNode = undoHistory.cachedNode
                                    // The removed head goes onto the cachedNode chain, which is
                                    // what redo reads from.
                                    undoHistory.cachedNode = UndoHistory.HistoryNode(cachedNode, entry)
                                    historyItem = previous.entry
                                }
                            }
                            if (historyItem != null) {
                                actions.onValueChanged.invoke(historyItem)
                            }
                        }
                    }
                    46->{
                        // Redo: move the most recently undone entry back onto the history
                        val undoHistory = actions!!.undoHistory
                        if (undoHistory != null) {
                            var historyItem: MappedResult? = null
                            // An empty cachedNode chain makes redo a no-op, and onValueChanged is
                            // not called.
                            val node = undoHistory.cachedNode
                            if (node != null) {
                                undoHistory.cachedNode = node.previous
                                val entry = node.entry
                                val head = undoHistory.head
                                undoHistory.head = UndoHistory.HistoryNode(head, entry)
                                val totalChars = undoHistory.totalChars
                                // The restored entry's length is added back. 28 plus 12 gives 40,
                                // matching the total before the undo.
                                undoHistory.totalChars = entry.text.content.length + totalChars
                                historyItem = node.entry
                            }
                            if (historyItem != null) {
                                actions.onValueChanged.invoke(historyItem)
                            }
                        }
                    }
                }
            }
        }
    }
}
