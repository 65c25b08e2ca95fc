package unnamed

import androidx.compose.ui.Modifier

/**
 * Draws [color] and [painter] behind the content, clipped to the outline of [shape]
 * unless it is the rectangle shape.
 */
internal class PainterModifierNode(
    var painter: ShapePainter?,
    var shape: Shape,
    var color: Color,
    var alpha: Float,
) : DrawModifierNode, ObserverModifierNode, Modifier.Node() {

    /**
     * Caches the most recent cache parameters used to draw the content. Recreated
     * whenever the size, layout direction or shape changes
     */
    private var cachedSize: Size = Size.Unspecified
    private var cachedLayoutDirection: LayoutDirection? = null
    private var cachedOutline: Outline? = null
    private var lastShape: Shape? = null
    private var tmpOutline: Outline? = null

    override fun ContentDrawScope.draw() {
        when {
            // The rectangle shape needs no outline, so this path skips outline creation and
            // caching.
            shape === RectangleShape -> {
                if (color != Color.Unspecified) {
                    drawRect(color)
                }
                painter?.let { brush ->
                    drawRect(brush, alpha = alpha)
                }
            }
            else -> {
                // The outline is rebuilt only when size, layout direction or shape has changed
                // since the last draw; otherwise the cached one is reused.
                val outline = if (size == cachedSize && layoutDirection == cachedLayoutDirection && lastShape ==
                    shape) {
                    cachedOutline!!
                } else {
                    // Reads inside createOutline are observed, so a change to state the shape
                    // depends on can trigger a redraw.
                    observeReads {
                        tmpOutline = shape.createOutline(size, layoutDirection, this@draw)
                    }
                    // tmpOutline only carries the result out of the observing lambda and is
                    // cleared straight away, so the node does not keep the reference.
                    tmpOutline.also { tmpOutline = null }
                }
                cachedOutline = outline
                cachedSize = size
                cachedLayoutDirection = layoutDirection
                lastShape = shape
                outline!!
                // With an unspecified color only the painter is drawn.
                if (color != Color.Unspecified) {
                    drawOutline(outline, color)
                }
                painter?.let { brush ->
                    when (outline) {
                        is Outline.Rectangle -> {
                            val rect = outline.rect
                            drawRect(brush, Offset(rect.left, rect.top), rect.size(), alpha, Fill)
                        }
                        is Outline.Rounded -> {
                            val path = outline.roundRectPath
                            // Without a path the round rect is drawn directly, which is only exact
                            // when all four corners share the same radius.
                            if (path == null) {
                                // Only the bottom left corner radius is used for all corners
                                val roundRect = outline.roundRect
                                val radius = roundRect.bottomLeftCornerRadius.x
                                drawRoundRect(
                                    brush,
                                    Offset(roundRect.left, roundRect.top),
                                    Size(roundRect.width, roundRect.height),
                                    CornerRadius(radius, radius),
                                    alpha,
                                    Fill
                                )
                            } else {
                                drawPath(path, brush, alpha, Fill)
                            }
                        }
                        is Outline.Generic -> drawPath(outline.path, brush, alpha, Fill)
                    }
                }
            }
        }
        // The content is drawn last, so it appears above the background color and the painter.
        drawContent()
    }

    override fun onObservedReadsChanged() {
        cachedSize = Size.Unspecified
        cachedLayoutDirection = null
        cachedOutline = null
        lastShape = null
        invalidateDraw()
    }

    /**
     * Clearing the cache forces the next draw to rebuild the outline for a reused node.
     */
    override fun onReset() {
        cachedSize = Size.Unspecified
        cachedLayoutDirection = null
        cachedOutline = null
        lastShape = null
        invalidateDraw()
    }
}
