package unnamed

internal class BoxMeasurePolicy(val alignment: AlignmentSpecs, val propagateMinConstraints: Boolean) : MeasurePolicy2 {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other is BoxMeasurePolicy) {
            if (alignment == other.alignment && propagateMinConstraints == other.propagateMinConstraints) return true
        }
        return false
    }

    override fun hashCode(): Int {
        val result = alignment.hashCode()
        return 31 * result + propagateMinConstraints.hashCode()
    }

    override fun toString(): String {
        return "BoxMeasurePolicy(alignment=" + alignment + ", propagateMinConstraints=" + propagateMinConstraints + ')'
    }

    /**
     * With no children the box takes the minimum size of the constraints.
     */
    override fun measure(scope: MeasuringScope, measurables: List<MeasurableNode>, constraints: Long): MeasureResult {
        if (measurables.isEmpty()) {
            return MeasuringScope.layout(scope, ConstraintUtils.minWidth(constraints), ConstraintUtils.minHeight(constraints), EmptyMeasureBlock)
        }

        val childConstraints = if (propagateMinConstraints) {
            constraints
        } else {
            // Clear the bits that hold the minimum size in the packed constraints
            constraints and 0x1fffffffcL.inv()
        }
        if (measurables.size == 1) {
            val measurable = measurables[0]
            val boxChildData = measurable.BoxChildDataNode() as? BoxChildData
            val placeable: PackedSize
            val boxWidth: Int
            val boxHeight: Int
            // A single matchParentSize child is forced to exactly the minimum size of the incoming
            // constraints, which also becomes the box size.
            if (boxChildData != null && boxChildData.matchParentSize == true) {
                boxWidth = ConstraintUtils.minWidth(constraints)
                boxHeight = ConstraintUtils.minHeight(constraints)
                val width = ConstraintUtils.minWidth(constraints)
                val height = ConstraintUtils.minHeight(constraints)
                // Packed constraints cannot hold negative sizes, so this is rejected before
                // building them.
                if (!(height >= 0 && width >= 0)) {
                    ArgumentChecks.throwIllegalArgument("width and height must be >= 0")
                }
                placeable = measurable.measure(ConstraintsFactory.create(width, width, height, height))
            } else {
                placeable = measurable.measure(childConstraints)
                // The box is at least the minimum size and grows to fit the child.
                boxWidth = maxOf(ConstraintUtils.minWidth(constraints), placeable.width)
                boxHeight = maxOf(ConstraintUtils.minHeight(constraints), placeable.height)
            }
            return MeasuringScope.layout(scope, boxWidth, boxHeight, object : Function1<LayoutScope, Unit> {
                override fun invoke(placementScope: LayoutScope) {
                    BoxLayouts.placeInBox(placementScope, placeable, measurable, scope.layoutDirection, boxWidth, boxHeight, alignment)
                }
            })
        } else {
            val placeables = arrayOfNulls<PackedSize>(measurables.size)
            var boxWidth = ConstraintUtils.minWidth(constraints)
            var boxHeight = ConstraintUtils.minHeight(constraints)
            var hasMatchParentSize = false
            // First pass: only children without matchParentSize decide the box size; the others
            // wait until it is known.
            measurables.forEachIndexed { index, measurable ->
                val boxChildData = measurable.BoxChildDataNode() as? BoxChildData
                if (boxChildData != null && boxChildData.matchParentSize == true) {
                    hasMatchParentSize = true
                } else {
                    val placeable = measurable.measure(childConstraints)
                    placeables[index] = placeable
                    boxWidth = maxOf(boxWidth, placeable.width)
                    boxHeight = maxOf(boxHeight, placeable.height)
                }
            }

            if (hasMatchParentSize) {
                // An unbounded dimension (Int.MAX_VALUE) gets a zero minimum, so matchParentSize
                // children are never forced to infinite size.
                val matchParentSizeConstraints = ConstraintsFactory.of(
                    if (boxWidth != Int.MAX_VALUE) boxWidth else 0,
                    boxWidth,
                    if (boxHeight != Int.MAX_VALUE) boxHeight else 0,
                    boxHeight
                )
                // Second pass sizes matchParentSize children to the box settled above, for example
                // a 100x40 box gives them constraints from 100x40 up to 100x40.
                measurables.forEachIndexed { index, measurable ->
                    val boxChildData = measurable.BoxChildDataNode() as? BoxChildData
                    if (boxChildData != null && boxChildData.matchParentSize == true) {
                        placeables[index] = measurable.measure(matchParentSizeConstraints)
                    }
                }
            }
            return MeasuringScope.layout(scope, boxWidth, boxHeight, object : Function1<LayoutScope, Unit> {
                override fun invoke(placementScope: LayoutScope) {
                    placeables.forEachIndexed { index, placeable ->
                        BoxLayouts.placeInBox(placementScope, placeable as PackedSize, measurables[index], scope.layoutDirection, boxWidth, boxHeight, alignment)
                    }
                }
            })
        }
    }
}
