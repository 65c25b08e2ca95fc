package unnamed

/**
 * Measure policy for the text of [layoutNode]: reuses the previous layout result while its
 * input still matches, otherwise lays the text out again, then reports the first and last
 * baselines as alignment lines.
 */
class MeasuredLayout(
    @JvmField val layoutNode: TextFieldLayoutState,
    @JvmField val onMeasured: (TextLayoutResult2) -> Unit,
    @JvmField val alignment: MappedResult,
    @JvmField val placement: OffsetMapping2,
    @JvmField val density: DensityConverter,
    @JvmField val measureMode: Int,
) : MeasurePolicy2 {

    override fun measureIntrinsicWidth(
        scope: IntrinsicMeasureScope2,
        measurables: List<IntrinsicMeasurable2>,
        height: Int
    ): Int {
        layoutNode.textDelegate.layoutIntrinsics(scope.layoutDirection)
        val intrinsics = layoutNode.textDelegate.paragraphIntrinsics
            ?: throw IllegalStateException("layoutIntrinsics must be called first")
        return TextMath.ceilToInt(intrinsics.maxIntrinsicWidth())
    }

    override fun measure(
        scope: MeasureScope2,
        measurables: List<Measurable2>,
        constraints: Long
    ): MeasureResult2 {
        // Read the previous result without observing it
        val observerHandle = SnapshotId.currentThreadSnapshot()
        val readObserver = observerHandle?.readObserver()
        val observerHandle2 = SnapshotId.makeCurrentNonObservable(observerHandle)
        // The finally block restores the observer even if reading the result throws. Without it,
        // later reads on this thread would stay unobserved.
        val measureResult = try {
            layoutNode.layoutResult()
        } finally {
            SnapshotId.restoreNonObservable(observerHandle, observerHandle2, readObserver)
        }
        val layoutResult = measureResult?.value
        val placeableContent = layoutNode.textDelegate
        val layoutDirection = scope.layoutDirection
        val overflow = placeableContent.overflow
        val multiChild = placeableContent.softWrap
        val maxLines = placeableContent.maxLines
        val cachedLayout = run {
            if (layoutResult != null) {
                val paragraph = layoutResult.multiParagraph
                // Stale fonts force a new layout even when every other input matches.
                if (!paragraph.intrinsics.hasStaleFonts()) {
                    val multiLayoutInput = layoutResult.layoutInput
                    if (multiLayoutInput.text == placeableContent.text &&
                        multiLayoutInput.style.hasSameLayoutAttributes(placeableContent.style) &&
                        multiLayoutInput.placeholders == placeableContent.placeholders &&
                        multiLayoutInput.maxLines == maxLines &&
                        multiLayoutInput.softWrap == multiChild &&
                        multiLayoutInput.overflow == overflow &&
                        multiLayoutInput.density == placeableContent.density &&
                        multiLayoutInput.layoutDirection == layoutDirection &&
                        multiLayoutInput.fontFamilyResolver == placeableContent.fontFamilyResolver
                    ) {
                        val minWidth = ConstraintUtils.minWidth(constraints)
                        val previousConstraints = multiLayoutInput.constraints
                        // The min width must always match. Max width and max height matter only
                        // when the text soft-wraps or overflow is 2. Otherwise they are ignored
                        // for reuse.
                        if (minWidth == ConstraintUtils.minWidth(previousConstraints) &&
                            (!multiChild && overflow != 2 ||
                                    ConstraintUtils.maxWidth(constraints) == ConstraintUtils.maxWidth(previousConstraints) &&
                                    ConstraintUtils.maxHeight(constraints) == ConstraintUtils.maxHeight(previousConstraints))
                        ) {
                            // The previous paragraph is kept, only the input takes the new constraints
                            val cachedLayoutResult =
                                MultiLayoutInput(
                                    multiLayoutInput.text,
                                    placeableContent.style,
                                    multiLayoutInput.placeholders,
                                    multiLayoutInput.maxLines,
                                    multiLayoutInput.softWrap,
                                    multiLayoutInput.overflow,
                                    multiLayoutInput.density,
                                    multiLayoutInput.layoutDirection,
                                    multiLayoutInput.fontFamilyResolver,
                                    constraints
                                )
                            val width = TextMath.ceilToInt(paragraph.width)
                            val size = ConstraintMath.constrain(
                                constraints,
                                (TextMath.ceilToInt(paragraph.height).toLong() and 0xFFFFFFFFL) or (width.toLong() shl 32)
                            )
                            return@run TextLayoutResult2(cachedLayoutResult, paragraph, size)
                        }
                    }
                }
            }
            placeableContent.layoutIntrinsics(layoutDirection)
            val minWidth = ConstraintUtils.minWidth(constraints)
            // Text that neither wraps nor uses overflow 2, or that has an unbounded width, is laid
            // out with unlimited width.
            var maxWidth = if (!multiChild && overflow != 2 || !ConstraintUtils.hasBoundedWidth(constraints)) {
                Int.MAX_VALUE
            } else {
                ConstraintUtils.maxWidth(constraints)
            }
            // Non-wrapping text with overflow 2 is limited to one line.
            val singleParagraph = if (!multiChild && overflow == 2) 1 else maxLines
            // When the width is not fixed, it shrinks to the max intrinsic width clamped into
            // minWidth..maxWidth. For example, 80.2 with bounds 0..200 gives 81.
            if (minWidth != maxWidth) {
                val intrinsics = placeableContent.paragraphIntrinsics
                    ?: throw IllegalStateException("layoutIntrinsics must be called first")
                maxWidth = TextMath.ceilToInt(intrinsics.maxIntrinsicWidth()).coerceIn(minWidth, maxWidth)
            }
            val paragraph = placeableContent.paragraphIntrinsics
                ?: throw IllegalStateException("layoutIntrinsics must be called first")
            // The paragraph gets a min width of 0. The original constraints clamp the final size
            // instead.
            val constraintsInput = ConstraintUtils.create(0, maxWidth, 0, ConstraintUtils.maxHeight(constraints))
            val multiLayoutInput2 = MultiParagraph2(
                paragraph,
                constraintsInput,
                singleParagraph,
                placeableContent.overflow
            )

            val layoutSize = ConstraintMath.constrain(
                constraints,
                (TextMath.ceilToInt(multiLayoutInput2.width).toLong() shl 32) or
                        (TextMath.ceilToInt(multiLayoutInput2.height).toLong() and 0xFFFFFFFFL)
            )
            val layoutInput =
                MultiLayoutInput(
                    placeableContent.text,
                    placeableContent.style,
                    placeableContent.placeholders,
                    placeableContent.maxLines,
                    placeableContent.softWrap,
                    placeableContent.overflow,
                    placeableContent.density,
                    layoutDirection,
                    placeableContent.fontFamilyResolver,
                    constraints
                )
            TextLayoutResult2(layoutInput, multiLayoutInput2, layoutSize)
        }

        val intSize = cachedLayout.size

        // This unpacks the size: the high 32 bits are the width and the low 32 bits are the
        // height.
        val width = (intSize shr 32).toInt()
        val height = (intSize and 0xFFFFFFFFL).toInt()

        // Only a result that differs from the previous one is stored, clears the stale flag, and
        // is reported to the callbacks.
        if (layoutResult != cachedLayout) {
            val coordinates = measureResult?.coordinates
            val resultHolder = LayoutResultHolder(coordinates, cachedLayout)
            layoutNode.layoutResultState.setValue(resultHolder)
            layoutNode.isLayoutResultStale = false
            onMeasured(cachedLayout)
            TextFieldHelpers.notifyLayoutChanged(layoutNode, alignment, placement)
        }
        // In measure mode 1 the minimum height is the bottom of the first line. Otherwise it is 0.
        val lineBottom = if (measureMode == 1) TextMath.ceilToInt(cachedLayout.multiParagraph.lineBottom(0)) else 0
        layoutNode.minHeightState.setValue(DpValue(density.toDp(lineBottom)))

        // Nothing is placed. Only the size and the two rounded baselines are reported.
        return scope.layout(
            width,
            height,
            MapFactory.of(
                arrayOf<Pair<*, *>>(
                    Pair(Alignment2.firstBaseline, Math.round(cachedLayout.firstBaseline)),
                    Pair(Alignment2.lastBaseline, Math.round(cachedLayout.lastBaseline))
                )
            ),
            ResultIgnoringCallback
        )
    }

    // Places nothing
    object ResultIgnoringCallback : (Placeable2.PlacementScope2) -> Unit {
        override operator fun invoke(placementScope: Placeable2.PlacementScope2) {
        }
    }
}
