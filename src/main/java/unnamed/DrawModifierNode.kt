package unnamed

class DrawModifierNode(
    val drawHolder: DrawContentCacheModifier,
    var drawBlock: (DrawContentCacheModifier) -> ContentHolder,
) : androidx.compose.ui.d.c(), CacheDrawNode, ObserverNode, DrawCacheParams {

    var drawCache: GraphicsLayerCache? = null
    var drawn: Boolean = false

    init {

        // drawHolder takes density, layout direction and size from this node while the draw result
        // is built.
        drawHolder.densityProvider = this

        val drawContent = {
            val drawResult = drawCache ?: GraphicsLayerCache().also { drawCache = it }
            if (drawResult.graphicsContext == null) {
                val graphicsContext = NodeUtils.requireOwner(this).getGraphicsContext()
                drawResult.release()
                drawResult.graphicsContext = graphicsContext
            }
            drawResult
        }
    }

    override val density: Density
        get() = NodeUtils.requireLayoutNode(this).density

    override val layoutDirection: LayoutDirection
        get() = NodeUtils.requireLayoutNode(this).layoutDirection

    override fun size(): Long {
        return SizeUtils.toSize(NodeUtils.requireCoordinator(this, 128).measuredSize)
    }

    override fun invalidateDrawCache() {
        drawCache?.release()
        // Resetting drawn makes the next draw rerun the builder.
        drawn = false
        drawHolder.drawBlock = null
        DrawInvalidation.invalidateDraw(this)
    }

    override fun draw(scope: DrawContentScope) {
        if (!drawn) {
            // Cleared first so that a block left from an earlier build cannot pass the check
            // below.
            drawHolder.drawBlock = null

            // Reads made while building are tracked, and a change to them calls
            // onObservedReadsChanged, which invalidates.
            ObserverNodes.observeReads(this, DrawCacheBuilder(this, drawHolder))
            if (drawHolder.drawBlock == null) {
                throw Errors.illegalState("DrawResult not defined, did you forget to call onDraw?")
            } else drawn = true
        }
        drawHolder.drawBlock!!.content(scope)
    }

    override fun onLayoutDirectionChange() {
        invalidateDrawCache()
    }

    override fun onMeasureResultChanged() { invalidateDrawCache() }
    override fun onObservedReadsChanged() { invalidateDrawCache() }
    override fun onDensityChange() { invalidateDrawCache() }
    override fun T1() { drawCache?.release() }
}
