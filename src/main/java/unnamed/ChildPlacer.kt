package unnamed

import kotlin.jvm.internal.Lambda

/**
 * Places measured column children top to bottom, each at a precomputed main-axis offset.
 */
class ChildPlacer(
    @JvmField val children: Array<Placeable?>,
    @JvmField val policy: ColumnMeasurePolicy,
    @JvmField val crossAxisSize: Int,
    @JvmField val measureScope: MeasureScope,
    @JvmField val positions: IntArray
) : Lambda<Unit>(1), Function1<Placeable.PlacementScope, Unit> {

    override fun invoke(scope: Placeable.PlacementScope) {
        var i = 0
        for (measurable in children) {
            // Every slot must be filled by measurement before placement; a null here throws.
            val placeable = measurable!!
            val parentData = placeable.parentData as? RowColumnParentData
            val layoutDirection = measureScope.layoutDirection
            val crossAxisAlignment = parentData?.crossAxisAlignment
            // A child's own cross-axis alignment wins over the column-wide horizontal alignment.
            // Example: width 100 and a 40-wide child centred gives an x of 30.
            val crossAxisPosition = if (crossAxisAlignment != null) {
                crossAxisAlignment.align(crossAxisSize - placeable.width, layoutDirection)
            } else {
                policy.horizontalAlignment.align(0, crossAxisSize - placeable.width, layoutDirection)
            }
            // positions is indexed in step with children, so both arrays must share order and
            // length.
            with(scope) { placeable.place(crossAxisPosition, positions[i]) }
            i++
        }
    }
}
