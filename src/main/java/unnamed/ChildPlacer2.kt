package unnamed

class ChildPlacer2(
    val placeables: Array<LayoutChild?>,
    val policy: RowLayoutPolicy,
    val crossAxisSize: Int,
    val mainAxisPositions: IntArray
) : (LayoutChild.PlacementScope) -> Unit {
    override fun invoke(scope: LayoutChild.PlacementScope) {
        var index = 0
        for (placeable in placeables) {
            val nextIndex = index + 1
            // Every slot must be filled. A null child throws.
            val child = placeable!!
            val childData = child.parentData as? RowChildData
            val crossAlignment = childData?.crossAxisAlignment
            // A child's own cross axis alignment wins over the policy's alignment
            val crossPosition = if (crossAlignment != null) {
                // The remaining cross space is passed to the alignment, and it is negative when
                // the child is taller than the row.
                crossAlignment.align(crossAxisSize - child.height, Direction.Ltr)
            } else {
                policy.verticalAlignment.align(0, crossAxisSize - child.height)
            }
            // mainAxisPositions runs parallel to placeables and must be at least as long.
            LayoutChild.PlacementScope.place(scope, child, mainAxisPositions[index], crossPosition)
            index = nextIndex
        }
    }
}
