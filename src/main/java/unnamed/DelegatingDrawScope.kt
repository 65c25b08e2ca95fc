package unnamed

import androidx.compose.ui.d.c

/**
 * Forwards every drawing call to drawScope. pendingNode is the node being drawn and is non-null
 * only inside drawNode.
 */
class DelegatingDrawScope : DrawScopeBuilder, ContentDrawing {
    var pendingNode: Lifecycled? = null
    val drawScope = CanvasDrawScope()

    override fun drawImage(
        painter: ShapePainter,
        topLeft: Long,
        size: Long,
        alpha: Float,
        style: PaintStyle
    ) {
        drawScope.drawImage(painter, topLeft, size, alpha, style)
    }

    override fun toPxSize(size: Long): Long = drawScope.toPxSize(size)

    override fun unitToPx(value: Long): Float = drawScope.unitToPx(value)

    override fun drawCircle(color: Long, radius: Float, center: Long, style: PaintStyle) {
        drawScope.drawCircle(color, radius, center, style)
    }

    override fun pxToUnit(value: Float): Long = drawScope.pxToUnit(value)

    /**
     * First draws the matching nodes found after pendingNode in its chain. Only when there are
     * none does it draw the coordinator's content.
     */
    override fun drawContent() {
        val scope: CanvasDrawScope = drawScope
        val canvas = scope.target.canvas()
        // A null node means this call happened outside drawNode.
        val contentNode =
            this.pendingNode
                ?: throw LifecycleBinder.illegalState(
                    "Attempting to drawContent for a `null` node. This usually means that a call to ContentDrawScope#drawContent() has been captured inside a lambda, and is being invoked outside of the draw pass. Capturing the scope this way is unsupported - if you are trying to record drawContent with graphicsLayer.record(), make sure you are using the GraphicsLayer#record function within DrawScope, instead of the member function on GraphicsLayer."
                )
        // Finds the next drawing node below the content node, stopping at the first layout node.
        var node: c? = contentNode.node().f
        // The search is skipped unless d_4 has bit 4. A node with bit 2 in c_3 ends the search
        // with no match, and one with bit 4 is the match.
        if (node == null || (node.d_4 and 4) == 0) {
            node = null
        } else {
            while (node != null) {
                val kindSet = node.c_3
                if ((kindSet and 2) != 0) {
                    node = null
                    break
                }
                if ((kindSet and 4) != 0) {
                    break
                }
                node = node.f
            }
        }
        if (node != null) {
            // The stack is allocated only when a delegator has more than one matching child.
            var stack: GrowableArray<c>? = null
            while (node != null) {
                if (node is Lifecycled) {
                    val layer = scope.target.layer
                    val coordinator = NodeTraversal.requireCoordinator(node, 4)
                    val size = SizeConversions.toSize(coordinator.measuredSize)
                    val treeNode = coordinator.treeNode

                    // The node is drawn through the owner's shared scope, which need not be this
                    // instance.
                    val sharedScope = OwnerLookup.requireOwner(treeNode).getSharedDrawScope()
                    sharedScope.drawNode(canvas, size, coordinator, node, layer)
                } else if ((node.c_3 and 4) != 0 && node is NodeDelegator) {
                    // Only delegate children with bit 4 count. With exactly one, traversal moves
                    // straight into it without using the stack.
                    var count = 0
                    var child = node.delegate
                    while (child != null) {
                        if ((child.c_3 and 4) != 0) {
                            count++
                            if (count == 1) {
                                node = child
                            } else {
                                if (stack == null) {
                                    stack = GrowableArray(0, arrayOfNulls<c>(16))
                                }
                                // When a second match turns up, the first one is pushed so it is
                                // not lost.
                                if (node != null) {
                                    stack.add(node)
                                    node = null
                                }
                                stack.add(child)
                            }
                        }
                        child = child.f
                    }
                    // Skips the pop so the single child is processed next.
                    if (count == 1) continue
                }
                // The loop ends once this yields null.
                node = NodeTraversal.popNode(stack)
            }
            // Returning here keeps the coordinator fallback from drawing again.
            return
        }
        var coordinator = NodeTraversal.requireCoordinator(contentNode, 4)
        // When the content node is the coordinator's tail, its content is in the wrapped
        // coordinator, and the !! throws if none exists.
        if (
            coordinator.tailNode() === contentNode.node()
        ) {
            coordinator =
                coordinator.wrapped!!
        }
        coordinator.drawLayered(canvas, scope.target.layer)
    }

    override fun drawPathWithPainter(
        path: ShapePath,
        painter: ShapePainter,
        alpha: Float,
        style: PaintStyle,
        mode: Int
    ) {
        drawScope.drawPathWithPainter(path, painter, alpha, style, mode)
    }

    override fun drawPath(path: ShapePath, color: Long, alpha: Float, style: PaintStyle) {
        drawScope.drawPath(path, color, alpha, style)
    }

    override fun fontScale(): Float = drawScope.fontScale()

    override fun drawRoundRectWithPainter(
        painter: ShapePainter,
        topLeft: Long,
        size: Long,
        cornerRadius: Long,
        alpha: Float,
        style: PaintStyle
    ) {
        drawScope.drawRoundRectWithPainter(painter, topLeft, size, cornerRadius, alpha, style)
    }

    override fun drawBitmap(image: PixelImage, style: PaintStyle, tint: ImageTint?) {
        drawScope.drawBitmap(image, style, tint)
    }

    override fun drawSegment(strokePainter: StrokePainter, start: Long, end: Long, width: Float, alpha: Float) {
        drawScope.drawSegment(strokePainter, start, end, width, alpha)
    }

    override fun drawRoundRect(color: Long, topLeft: Long, size: Long, cornerRadius: Long, style: PaintStyle) {
        drawScope.drawRoundRect(color, topLeft, size, cornerRadius, style)
    }

    override fun size(): Long = drawScope.size()

    /**
     * Multiplies by density. Example: density 2.0 turns 10 into 20 px.
     */
    override fun toPx(value: Float): Float = drawScope.density * value

    /**
     * Draws [node] while the draw target temporarily uses [canvas], [size], the density and
     * layout direction of [coordinator], and [layer]; the previous target state is restored afterwards.
     */
    fun drawNode(
        canvas: DrawCanvas,
        size: Long,
        coordinator: LayoutNode,
        node: Lifecycled,
        layer: DrawLayer?,
    ) {
        // The outer pendingNode is kept so nested drawNode calls from drawContent hand it back
        // when they finish.
        val previousNode = this.pendingNode
        this.pendingNode = node
        val layoutDirection = coordinator.treeNode.layoutDirection
        val scope: CanvasDrawScope = this.drawScope
        val previousDensity = scope.target.density()
        val target = scope.target
        val previousLayoutDirection = target.layoutDirection()
        val previousCanvas = target.canvas()
        val previousSize = target.size()
        val previousLayer = target.layer
        target.setDensity(coordinator)
        target.setLayoutDirection(layoutDirection)
        target.setCanvas(canvas)
        target.setSize(size)
        target.layer = layer
        // Paired with restore so clip and transform changes made by the node do not leak to the
        // caller.
        canvas.save()
        try {
            node.draw(this)
        } finally {
            canvas.restore()
            target.setDensity(previousDensity)
            target.setLayoutDirection(previousLayoutDirection)
            target.setCanvas(previousCanvas)
            target.setSize(previousSize)
            target.layer = previousLayer
        }
        this.pendingNode = previousNode
    }

    override fun drawRect(
        color: Long,
        topLeft: Long,
        size: Long,
        alpha: Float,
        style: PaintStyle,
        mode: Int
    ) {
        drawScope.drawRect(color, topLeft, size, alpha, style, mode)
    }

    override fun drawArc(
        color: Long,
        start: Float,
        sweep: Float,
        topLeft: Long,
        size: Long,
        alpha: Float,
        style: ArcStyle
    ) {
        drawScope.drawArc(color, start, sweep, topLeft, size, alpha, style)
    }

    override fun getDensity(): Float = drawScope.density

    override fun getLayoutDirection(): LayoutDirection = drawScope.drawParams.layoutDirection

    override fun drawBitmapRegion(
        image: PixelImage,
        srcOffset: Long,
        srcSize: Long,
        dstOffset: Long,
        dstSize: Long,
        alpha: Float,
        style: PaintStyle,
        colorAdjustment: ColorAdjustment?,
        mode: Int,
        quality: Int
    ) {
        drawScope.drawBitmapRegion(image, srcOffset, srcSize, dstOffset, dstSize, alpha, style, colorAdjustment, mode, quality)
    }

    override fun drawTarget(): CanvasDrawScope.DrawTarget = drawScope.target

    override fun unitToDp(value: Long): Float = drawScope.unitToDp(value)

    override fun dpToUnit(value: Float): Long = drawScope.dpToUnit(value)

    override fun toDpSize(size: Long): Long = drawScope.toDpSize(size)

    override fun roundToPx(value: Float): Int = drawScope.roundToPx(value)

    override fun drawLine(color: Long, start: Long, end: Long, strokeWidth: Float, cap: Int) {
        drawScope.drawLine(color, start, end, strokeWidth, cap)
    }

    override fun center(): Long = drawScope.center()

    override fun intToDp(value: Int): Float = drawScope.intToDp(value)

    /**
     * Divides by density. Example: density 2.0 turns 20 px into 10.
     */
    override fun toDp(value: Float): Float = value / drawScope.density
}
