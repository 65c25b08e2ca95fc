package unnamed

import android.graphics.PathMeasure

internal class CircularProgressPainter : DrawableNode() {
  private var brush: ShapePainter? = null
  private var strokeWidth: Float = 0.0f
  private var endBrush: ShapePainter? = null
  private var trimStart: Float = 0f
  private var trimEnd: Float = 1f
  private var offset: Float = 0f
  private var alpha: Float = 1f
  private var pathData: Any = emptyList<Any>()
  private var startAlpha = 1f
  private var cap: Int = 0
  private var join: Int = 0
  private var miter: Float = 4f
  private var pathDirty = true
  private var strokeDirty = true
  private var reversed = false
  private var strokeStyle: StrokeStyle? = null

  private val pathBuffer = AndroidPath()
  private var drawPath: AndroidPath = pathBuffer

  private val pathMeasureHolder = lazy(LazyThreadSafetyMode.NONE, PathMeasureProvider)

  override fun draw(drawScope: DrawScopeBuilder) {
    // Path data changes rebuild the base path and the trimmed copy; a reverse flag alone only
    // re-trims.
    if (pathDirty) {
      PathDataUtils.toPath(pathData as List<*>, pathBuffer)
      rebuildPath()
    } else if (reversed) {
      rebuildPath()
    }
    pathDirty = false
    reversed = false
    val brush = brush
    if (brush != null) {
      drawScope.drawPath(path = drawPath, brush = brush, alpha = alpha)
    }
    val endBrush = endBrush
    if (endBrush != null) {
      // The stroke style is cached and recreated only when stroke settings changed or none exists
      // yet.
      var strokeStyle = strokeStyle
      if (strokeDirty || strokeStyle == null) {
        strokeStyle = StrokeStyle(strokeWidth, miter, cap, join)
        this.strokeStyle = strokeStyle
        this.strokeDirty = false
      }
      drawScope.drawPath(drawPath, brush = endBrush, startAlpha, strokeStyle)
    }
  }

  private fun rebuildPath() {
    // Full trim reuses the base path without measuring.
    if (trimStart == 0f && trimEnd == 1f) {
      drawPath = pathBuffer
      return
    }

    // First trim allocates a separate path so the base stays intact; later trims rewind it,
    // preserving fill type.
    if (drawPath == pathBuffer) {
      drawPath = AndroidPath()
    } else {
      val fillType = drawPath.getFillTypeValue()
      drawPath.rewind()
      drawPath.setFillType(fillType)
    }

    val pathMeasure = pathMeasureHolder.value
    pathMeasure.setPath(pathBuffer)
    val length = pathMeasure.length
    // Offset shifts both ends around the loop; e.g. trim 0.8 to 1.0 with offset 0.3 gives start
    // 0.1 and end 0.3 of length, and 1.0 wraps to 0.
    val start = (trimStart + offset) % 1.0f * length
    val end = (trimEnd + offset) % 1.0f * length

    // A window crossing the path start is drawn as two segments: start to the end, then 0 to end.
    if (start > end) {
      pathMeasure.getSegment(start, length, drawPath)
      pathMeasure.getSegment(0f, end, drawPath)
    } else {
      pathMeasure.getSegment(start, end, drawPath)
    }
  }

  override fun toString(): String {
    return pathBuffer.toString()
  }

  private object PathMeasureProvider : () -> PathMeasureHolder {
    override fun invoke(): PathMeasureHolder {
      return AndroidPathMeasure(PathMeasure())
    }
  }


}
