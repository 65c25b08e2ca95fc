package unnamed

/**
 * Reports positions in lookahead space by shifting the wrapped coordinator's results by
 * lookaheadOffset.
 */
class LayoutCoordinatesWrapper(@JvmField val lookaheadNode: LookaheadNode) :
    LayoutCoordinates {

    override fun F(offset: Long): Long =
        OffsetMath.plus(lookaheadNode.coordinator.F(offset), lookaheadOffset())

    override fun H(): LayoutCoordinates? {
        // Walking to the parent is only meaningful while attached; otherwise this fails through
        // the logger.
        if (!e()) {
            LayoutLogger.fail("LayoutCoordinate operations are only valid when isAttached is true")
        }
        val wrappedBy: LayoutNodeCoordinator? =
            lookaheadNode.coordinator.layoutNode.nodes.outerCoordinator.wrappedBy
        if (wrappedBy != null) {
            val parentNode: LookaheadNode? = wrappedBy.lookaheadNodeOrNull()
            if (parentNode != null) {
                return parentNode.coordinates
            }
        }
        return null
    }

    override fun M(source: LayoutCoordinates, offset: Long): Long = localLookaheadPositionOf(source, offset)

    override fun N(offset: Long): Long =
        OffsetMath.plus(lookaheadNode.coordinator.N(offset), lookaheadOffset())

    override fun S(source: LayoutCoordinates, clipBounds: Boolean): BoundingRect =
        lookaheadNode.coordinator.S(source, clipBounds)

    override fun V(offset: Long): Long =
        lookaheadNode.coordinator.V(OffsetMath.plus(offset, lookaheadOffset()))

    override fun a(): Long {
        val placeable: MeasuredPlaceable = lookaheadNode
        // width in the upper 32 bits, height in the lower 32 bits
        return (placeable.width.toLong() shl 32) or (placeable.height.toLong() and 0xffffffffL)
    }

    /**
     * Difference between this node's lookahead position and its placed position, both taken
     * relative to the root.
     */
    fun lookaheadOffset(): Long {
        val node = lookaheadNode
        val root: LookaheadNode = FrameworkUtils.rootLookaheadNode(node)
        val rootPosition = localLookaheadPositionOf(root.coordinates, 0L)
        val rootCoordinator: LayoutNodeCoordinator = root.coordinator
        return OffsetMath.minus(rootPosition, node.coordinator.positionOf(rootCoordinator, 0L))
    }

    /**
     * Two wrappers first try their common ancestor's lookahead space; with none, both sides go
     * through their roots and the root parents' coordinators.
     */
    fun localLookaheadPositionOf(source: LayoutCoordinates, offset: Long): Long {
        val node = lookaheadNode
        if (source is LayoutCoordinatesWrapper) {
            val sourceNode = source.lookaheadNode
            sourceNode.coordinator.markCoordinatesUsed()
            val commonNode: LookaheadNode? =
                node.coordinator.findCommonAncestor(sourceNode.coordinator).lookaheadNodeOrNull()
            if (commonNode != null) {
                val position = IntOffsetMath.minus(
                    IntOffsetMath.plus(sourceNode.positionIn(commonNode, false), ComposeUtils.roundToIntOffset(offset)),
                    node.positionIn(commonNode, false)
                )
                // integer offset converted to a packed float offset
                return ((position shr 32).toInt().toFloat().toRawBits().toLong() shl 32) or
                    ((position and 0xffffffffL).toInt().toFloat().toRawBits().toLong() and 0xffffffffL)
            }
            val sourceRoot: LookaheadNode = FrameworkUtils.rootLookaheadNode(sourceNode)
            val sourceInRoot = IntOffsetMath.plus(
                IntOffsetMath.plus(sourceNode.positionIn(sourceRoot, false), sourceRoot.position),
                ComposeUtils.roundToIntOffset(offset)
            )
            val root: LookaheadNode = FrameworkUtils.rootLookaheadNode(node)
            val difference = IntOffsetMath.minus(
                sourceInRoot,
                IntOffsetMath.plus(node.positionIn(root, false), root.position)
            )
            // The packed int x and y are turned into float bits, for example (3, 4) into 3.0f and
            // 4.0f, both in one Long.
            val x = (difference shr 32).toInt().toFloat().toRawBits().toLong()
            val differenceOffset =
                ((difference and 0xffffffffL).toInt().toFloat().toRawBits().toLong() and 0xffffffffL) or (x shl 32)
            val rootParent: LayoutNodeCoordinator = root.coordinator.wrappedBy!!
            val sourceRootParent: LayoutNodeCoordinator = sourceRoot.coordinator.wrappedBy!!
            return rootParent.positionOf(sourceRootParent, differenceOffset)
        }
        val root: LookaheadNode = FrameworkUtils.rootLookaheadNode(node)
        val rootPosition = localLookaheadPositionOf(root.coordinates, offset)
        val position = root.position
        val x = (position shr 32).toInt().toFloat().toRawBits().toLong()
        val positionInRoot = OffsetMath.minus(
            rootPosition,
            ((position and 0xffffffffL).toInt().toFloat().toRawBits().toLong() and 0xffffffffL) or (x shl 32)
        )
        val rootCoordinator: LayoutNodeCoordinator = root.coordinator
        if (!rootCoordinator.tailNode().isAttached) {
            LayoutLogger.fail("LayoutCoordinate operations are only valid when isAttached is true")
        }
        rootCoordinator.markCoordinatesUsed()
        val rootParent: LayoutNodeCoordinator? = rootCoordinator.wrappedBy
        return OffsetMath.plus(positionInRoot, (rootParent ?: rootCoordinator).positionOf(source, 0L))
    }

    override fun e(): Boolean = lookaheadNode.coordinator.tailNode().isAttached

    override fun t(offset: Long): Long =
        lookaheadNode.coordinator.t(OffsetMath.plus(offset, lookaheadOffset()))

    override fun w(matrix: FloatArray) {
        lookaheadNode.coordinator.w(matrix)
    }

    override fun x(source: LayoutCoordinates, matrix: FloatArray) {
        lookaheadNode.coordinator.x(source, matrix)
    }
}
