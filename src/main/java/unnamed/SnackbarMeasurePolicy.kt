package unnamed

/**
 * Lays out the snackbar's text, action and dismiss action in a single row.
 */
class SnackbarMeasurePolicy : MeasurePolicy {

    override fun measure(scope: MeasureScope, measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // Width is the maximum constraint, capped at the container's maximum width.
        val containerWidth = Math.min(constraints.maxWidth, scope.roundToPx(SnackbarLayoutDefaults.ContainerMaxWidth))

        val actionPlaceable: Placeable? =
            measurables.firstOrNull { androidx.compose.ui.layout.a.a(it) == "action" }?.measure(constraints)
        val dismissActionPlaceable: Placeable? =
            measurables.firstOrNull { androidx.compose.ui.layout.a.a(it) == "dismissAction" }?.measure(constraints)

        val actionWidth = actionPlaceable?.width ?: 0
        val actionHeight = actionPlaceable?.height ?: 0
        val dismissActionWidth = dismissActionPlaceable?.width ?: 0
        val dismissActionHeight = dismissActionPlaceable?.height ?: 0

        // Without a dismiss action, extra spacing is kept at the end of the text.
        val extraSpacing = if (dismissActionWidth == 0) scope.roundToPx(SnackbarLayoutDefaults.TextEndExtraSpacing) else 0
        // The text gets the width left after both actions and the spacing, but never less than
        // minWidth. For example, 400 px wide with a 100 px action, no dismiss action and 8 px
        // spacing gives 292.
        val textMaxWidth =
            (containerWidth - actionWidth - dismissActionWidth - extraSpacing).coerceAtLeast(constraints.minWidth)

        // Only the first child with the "text" id is laid out. Without one, a no-such-element
        // error is thrown.
        for (measurable in measurables) {
            if (androidx.compose.ui.layout.a.a(measurable) == "text") {
                val textPlaceable = measurable.measure(constraints.copy(maxWidth = textMaxWidth, minHeight = 0))
                val firstBaseline = AlignmentLines.FirstBaseline
                val firstTextBaseline = textPlaceable.get(firstBaseline)
                val lastTextBaseline = textPlaceable.get(AlignmentLines.LastBaseline)
                // Both actions sit at the right edge: the dismiss action at the far end, and the
                // action directly to its left.
                val dismissActionX = containerWidth - dismissActionWidth
                val actionX = dismissActionX - actionWidth

                // The text fits on one line when both baselines match or one of them is missing.
                val isSingleLine = firstTextBaseline == lastTextBaseline ||
                        firstTextBaseline == Int.MIN_VALUE ||
                        lastTextBaseline == Int.MIN_VALUE

                val containerHeight: Int
                val textY: Int
                val actionY: Int
                if (isSingleLine) {
                    // Height is at least the single-line token and tall enough for either action.
                    // The text is centred vertically.
                    containerHeight = Math.max(
                        scope.roundToPx(SnackbarTokens.SingleLineContainerHeight),
                        Math.max(actionHeight, dismissActionHeight)
                    )
                    textY = (containerHeight - textPlaceable.height) / 2
                    actionY = if (actionPlaceable != null) {
                        // Align the action's baseline with the text's baseline.
                        val actionBaseline = actionPlaceable.get(firstBaseline)
                        // Shifts the action so its first baseline lines up with the text's first
                        // baseline. Without an action baseline it stays at the top.
                        if (actionBaseline != Int.MIN_VALUE) firstTextBaseline + textY - actionBaseline else 0
                    } else {
                        0
                    }
                } else {
                    // Multi-line text always has both baselines here. It is shifted so its first
                    // baseline lies HeightToFirstLine below the top. For example, 30 px with a
                    // baseline at 20 gives textY 10.
                    textY = scope.roundToPx(SnackbarLayoutDefaults.HeightToFirstLine) - firstTextBaseline
                    containerHeight = Math.max(
                        scope.roundToPx(SnackbarTokens.TwoLinesContainerHeight),
                        textPlaceable.height + textY
                    )
                    actionY = if (actionPlaceable != null) (containerHeight - actionPlaceable.height) / 2 else 0
                }

                val dismissActionY =
                    if (dismissActionPlaceable != null) (containerHeight - dismissActionPlaceable.height) / 2 else 0

                return scope.layout(
                    containerWidth,
                    containerHeight,
                    placementBlock = SnackbarPlacement(
                        textPlaceable,
                        textY,
                        dismissActionPlaceable,
                        dismissActionX,
                        dismissActionY,
                        actionPlaceable,
                        actionX,
                        actionY
                    )
                )
            }
        }

        ErrorHelpers.throwNoSuchElement("Collection contains no element matching the predicate.")
    }
}
