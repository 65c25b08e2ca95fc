package unnamed

import android.graphics.Outline
import android.os.Build

/**
 * Caches an Android Outline and clip geometry for one shape. rebuildOutline recomputes them only
 * while outlineDirty is set.
 */
class OutlineClip {
    var outlineShape: ShapeOutline? = null
    var cachedPath: AndroidPath? = null
    var outlinePath: GraphicsPath? = null
    var outlineDirty = false
    var clipUnsupported = false

    var roundRectPath: GraphicsPath? = null
    var cachedRoundRect: FloatRoundRect? = null
    var cachedRadius = 0.0f

    var clipEnabled: Boolean = false
    var outlineValid = true

    @JvmField
    val outline = Outline().apply {
        alpha = 1f
    }

    // Packed floats: first value in the high 32 bits, second in the low 32 bits
    var outlineOffset = 0L
    var outlineSize = 0L

    /**
     * Clips to outlinePath when one is set. Otherwise it clips to a rounded rect when cachedRadius
     * > 0, else to the plain offset/size rectangle.
     */
    fun drawClip(canvas: CanvasSource) {
        rebuildOutline()
        val path = outlinePath
        when (path) {
            null -> {
                val radius = cachedRadius
                if (radius > 0.0f) {
                    var roundRectPath = roundRectPath
                    val cachedRoundRect = cachedRoundRect
                    if (roundRectPath != null) {
                        val offset = outlineOffset
                        val size = outlineSize
                        // The cached path is reused only when the cached round rect still has the
                        // current bounds and top-left radius. Otherwise it is rebuilt below.
                        if (cachedRoundRect != null &&
                            RoundRects.isSimple(cachedRoundRect)
                        ) {
                            val left = Float.fromBits((offset shr 32).toInt())
                            val top = Float.fromBits((offset and 0xffffffffL).toInt())
                            val right = left + Float.fromBits((size shr 32).toInt())
                            val bottom = top + Float.fromBits((size and 0xffffffffL).toInt())

                            if (cachedRoundRect.left == left &&
                                cachedRoundRect.top == top &&
                                cachedRoundRect.right == right &&
                                cachedRoundRect.bottom == bottom &&
                                Float.fromBits((cachedRoundRect.topLeftCornerRadius shr 32).toInt()) == radius
                            ) {
                                canvas.clipPath(roundRectPath)

                                return
                            }
                        }
                    }

                    val left = Float.fromBits((outlineOffset shr 32).toInt())
                    val top = Float.fromBits((outlineOffset and 0xffffffffL).toInt())
                    val right = left + Float.fromBits((outlineSize shr 32).toInt())
                    val bottom = top + Float.fromBits((outlineSize and 0xffffffffL).toInt())
                    // The same radius bits go into both halves, so both packed radius values are
                    // equal.
                    val roundRect = RoundRects.roundRectOf(
                        left,
                        top,
                        right,
                        bottom,
                        (cachedRadius.toRawBits().toLong() shl 32) or
                            (cachedRadius.toRawBits().toLong() and 0xffffffffL)
                    )
                    // The path is allocated once, then reset and refilled on later rebuilds.
                    if (roundRectPath == null) {
                        roundRectPath = AndroidPaths.create()
                    } else {
                        roundRectPath.reset()
                    }
                    GraphicsPath.addRoundRect(roundRectPath, roundRect)
                    this.cachedRoundRect = roundRect
                    this.roundRectPath = roundRectPath
                    canvas.clipPath(roundRectPath)

                    return
                }

                val left = Float.fromBits((outlineOffset shr 32).toInt())
                val top = Float.fromBits((outlineOffset and 0xffffffffL).toInt())
                val right = left + Float.fromBits((outlineSize shr 32).toInt())
                val bottom = top + Float.fromBits((outlineSize and 0xffffffffL).toInt())

                canvas.clipRect(left, top, right, bottom, 1)
            }

            else -> canvas.clipPath(path)
        }
    }

    /**
     * Returns null when clipping is off, or when the path could not be put into the Outline
     * (outlineValid false).
     */
    fun getOutline(): Outline? {
        rebuildOutline()
        return if (clipEnabled && outlineValid) {
            outline
        } else {
            null
        }
    }

    /**
     * The offset packs x in the high 32 bits and y in the low 32 bits. Every point counts as
     * inside when clipping is off or there is no shape.
     */
    fun containsPoint(offset: Long): Boolean {
        if (clipEnabled) {
            val outlineShape = outlineShape
            if (outlineShape != null) {
                return FontListFontFamily.isInOutline(
                    outlineShape,
                    Float.fromBits((offset shr 32).toInt()),
                    Float.fromBits((offset and 0xffffffffL).toInt())
                )
            }
        }

        return true
    }

    /**
     * A shape, size or clip-mode change marks the outline dirty. Returns whether the shape
     * changed.
     */
    fun updateShape(
        shape: ShapeOutline?,
        alpha: Float,
        clipEnabled: Boolean,
        shadowElevation: Float,
        size: Long
    ): Boolean {
        outline.setAlpha(alpha)
        val shapeChanged = outlineShape != shape
        if (shapeChanged) {
            outlineShape = shape
            outlineDirty = true
        }
        if (outlineSize != size) {
            outlineSize = size
            outlineDirty = true
        }
        // A shadow also needs the outline, so elevation > 0 turns it on even without clipping.
        val usePathForClip = shape != null && (clipEnabled || shadowElevation > 0.0f)
        if (this.clipEnabled != usePathForClip) {
            this.clipEnabled = usePathForClip
            outlineDirty = true
        }
        return shapeChanged
    }

    fun rebuildOutline() {
        if (outlineDirty) {
            // Cached geometry is cleared first, so shapes that set none of it leave no stale
            // values.
            outlineOffset = 0L
            cachedRadius = 0f
            outlinePath = null
            outlineDirty = false
            clipUnsupported = false
            val shape = outlineShape
            // With no shape, clipping off, or a width or height of 0 or less, the Outline is left
            // empty.
            if (shape != null && clipEnabled &&
                Float.fromBits((outlineSize shr 32).toInt()) > 0.0f &&
                Float.fromBits((outlineSize and 0xffffffffL).toInt()) > 0.0f
            ) {
                outlineValid = true
                if (shape is ShapeOutline.RectangleShape) {
                    val rect = shape.rect
                    // For example, the rect (10, 20, 110, 70) packs offset (10, 20) and size (100,
                    // 50), replacing the size passed to updateShape.
                    outlineOffset = (rect.left.toRawBits()
                        .toLong() shl 32) or (rect.top.toRawBits().toLong() and 0xffffffffL)
                    outlineSize = ((rect.right - rect.left).toRawBits()
                        .toLong() shl 32) or ((rect.bottom - rect.top).toRawBits()
                        .toLong() and 0xffffffffL)
                    outline.setRect(
                        Math.round(rect.left),
                        Math.round(rect.top),
                        Math.round(rect.right),
                        Math.round(rect.bottom)
                    )
                } else if (shape is ShapeOutline.RippleTween) {
                    val rrect = shape.roundRect
                    val cornerRadius =
                        Float.fromBits((rrect.topLeftCornerRadius shr 32).toInt())
                    outlineOffset = (rrect.left.toRawBits()
                        .toLong() shl 32) or ((rrect.top).toRawBits().toLong() and 0xffffffffL)
                    outlineSize = ((rrect.width()).toRawBits()
                        .toLong() shl 32) or ((rrect.height()).toRawBits().toLong() and 0xffffffffL)
                    // setRoundRect takes one radius, so only RoundRects.isSimple rects use it,
                    // with the top-left radius. Other rects go through a path.
                    if (RoundRects.isSimple(rrect)) {
                        outline.setRoundRect(
                            Math.round(rrect.left),
                            Math.round(rrect.top),
                            Math.round(rrect.right),
                            Math.round(rrect.bottom),
                            cornerRadius
                        )

                        cachedRadius = cornerRadius

                        // outlinePath stays null here, so drawClip takes the cachedRadius branch.
                        return
                    }

                    // One path instance is kept and reset across rebuilds.
                    val path = cachedPath ?: AndroidPaths.create().also { cachedPath = it }
                    path.reset()
                    GraphicsPath.addRoundRect(path, rrect)

                    applyPath(path)
                } else if (shape is ShapeOutline.RoundedPolygon) {
                    applyPath(shape.path)
                }
            } else {
                outline.setEmpty()
            }
        }
    }

    fun applyPath(path: GraphicsPath) {
        // Up to API 28 the Outline cannot hold a non-convex path, so the outline is marked invalid
        // and clipping unsupported.
        if (Build.VERSION.SDK_INT <= 28 && !path.isConvex()) {
            outlineValid = false
            // Set the Outline to be empty just as a sanity check, although this
            // Outline won't be queried since outlineValid = false
            outline.setEmpty()
            clipUnsupported = true
        } else {
            // API 29 still uses setConvexPath, which needs the platform Path wrapped by
            // AndroidPath. Any other path type throws.
            if (Build.VERSION.SDK_INT >= 30) {
                OutlineShapeHelper.applyPathToOutline(outline, path)
            } else {
                if (path is AndroidPath) {
                    outline.setConvexPath(path.path)
                } else {
                    throw UnsupportedOperationException("Unable to obtain android.graphics.Path")
                }
            }

            // Records whether the platform can clip to this outline.
            clipUnsupported = !outline.canClip()
        }

        // The path is stored even when the outline is invalid, so drawClip still clips to it on
        // the canvas.
        outlinePath = path
    }
}
