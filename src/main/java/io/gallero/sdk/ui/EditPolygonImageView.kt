package io.gallero.sdk.ui

import android.animation.Animator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewPropertyAnimator
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.dalnezo.app.android.R
import io.gallero.sdk.SdkState
import io.gallero.sdk.core.contourdetector.Line2D
import java.util.PriorityQueue
import kotlin.math.abs
import kotlin.math.ceil
import unnamed.DrawableUtils
import unnamed.PolygonList
import unnamed.PolygonScaler
import unnamed.ViewSize
import unnamed.ViewUtils

/**
 * View that shows an image and lets the user edit a polygon on it
 * on different image scales.
 */
class EditPolygonImageView(context: Context,
                        attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    /**
     * Holds the target angle reduced to (-360, 360). The view's own rotation can still be outside
     * that range while an animation runs.
     */
    private var rotationAngle: Float = rotation

    private val imageView = AppCompatImageView(context, attrs).also {
        addView(it)
    }

    private var pointsDraggable = true

    private val verticalEdges = mutableListOf<Line2D>()
    private val horizontalEdges = mutableListOf<Line2D>()
    private val verticalEdgeLines = mutableListOf<PolygonScaler.EdgeLine>()
    private val horizontalEdgeLines = mutableListOf<PolygonScaler.EdgeLine>()

    /**
     * Current position of the dragged edge handle
     */
    private val touchOffset = PointF()
    private val savedPointA = PointF()
    private val savedPointB = PointF()

    /**
     * Point in the center of corner points cloud
     */
    private var centroidX: Float = 0.0f
    private var centroidY: Float = 0.0f

    /**
     * must have 4 values!
     */
    private val sortedPoints = PriorityQueue<PointF>(4, Comparator { a, b ->
        if (a == b) return@Comparator 0
        if (a.x - centroidX >= 0 && b.x - centroidX < 0) return@Comparator 1
        if (a.x - centroidX < 0 && b.x - centroidX >= 0) return@Comparator -1
        if (a.x - centroidX == 0f && b.x - centroidX == 0f) {
            if (a.y - centroidY >= 0 || b.y - centroidY >= 0)
                return@Comparator if (a.y > b.y) 1 else -1
            return@Comparator if (b.y > a.y) 1 else -1
        }

        // compute the cross product of vectors (center -> a) x (center -> b)
        val det = (a.x - centroidX) * (b.y - centroidY) - (b.x - centroidX) * (a.y - centroidY)

        if (det < 0) return@Comparator 1
        if (det > 0) return@Comparator -1

        // points a and b are on the same line from the center
        // check which point is closer to the center
        val d1 = (a.x - centroidX) * (a.x - centroidX) + (a.y - centroidY) * (a.y - centroidY)
        val d2 = (b.x - centroidX) * (b.x - centroidX) + (b.y - centroidY) * (b.y - centroidY)
        if (d1 > d2) 1 else -1
    })

    private val matrixValues = FloatArray(9)

    private val touchRect = RectF()

    private var drawableWidth: Int = -1
    private var drawableHeight: Int = -1

    private var verticalScale = 1.0f
    private var horizontalScale = 1.0f

    private var draggedPoint: PointF? = null
    private var selectedEdge: PolygonScaler.EdgeHandle? = null
    private var magnifier: MagnifierView? = null
    var fullPolygonSelected: Boolean = false
    private var dragListener: EditPolygonDragListener? = null
    private var dragStateListener: EditPolygonDragStateListener? = null
    private var animationEndListener: EditPolygonAnimationEndListener? = null
    private var cornerHandleBitmap: Bitmap? = null
    private var edgeHandleBitmap: Bitmap? = null
    private var rotationAnimator: ViewPropertyAnimator? = null

    private var offsetX: Float = 0.0f
    private var offsetY: Float = 0.0f

    private val cornerDrawable: Drawable?
    private val edgeDrawable: Drawable?
    // distance below which a dragged edge snaps to a detected line
    private val magneticThreshold: Float
    private var strokeWidth: Float
    private val handleSize: Int

    private val edgePaint: Paint
    private val edgeLinePaint: Paint
    private val anchorPaint: Paint

    private var polygonStorage: List<PointF> = emptyList()

    init {
        // The layout editor preview skips this check, so the view can render there without the
        // SDK.
        if (!isInEditMode && !SdkState.isInitialized) {
            throw IllegalStateException("Gallero SDK is not initialized. Please use GalleroSDKInitializer.class for the first SDK initialization.")
        }
        val typedArray = context.theme.obtainStyledAttributes(attrs,
                R.styleable.EditPolygonImageView, 0, 0)
        val lineColor: Int
        val anchorColor: Int?
        val lineColorOnLine: Int
        try {
            lineColor = typedArray.getColor(2, 0)
            // Without an anchor colour no filter is set, so handle bitmaps draw in their own
            // colours.
            anchorColor = if (typedArray.hasValue(0))
                typedArray.getColor(0, 0)
            else
                null
            // Defaults to the normal edge colour, so edges snapped to a line look the same unless
            // a separate colour is styled.
            lineColorOnLine = typedArray.getColor(3, lineColor)
            cornerDrawable = resources.getDrawable(typedArray.getResourceId(
                    1,
                    R.drawable.ui_crop_handle_corner))

            edgeDrawable = resources.getDrawable(typedArray.getResourceId(
                    4,
                    R.drawable.ui_crop_handle_horizontal))

            magneticThreshold = typedArray.getDimension(
                    7,
                    resources.getDimension(R.dimen.magnetic_line_treshold)
            )

            strokeWidth = typedArray.getDimension(
                    6,
                    resources.getDimension(R.dimen.polygon_stroke_width))

            handleSize = typedArray.getDimensionPixelSize(
                    5,
                    resources.getDimensionPixelSize(R.dimen.edit_polygon_handle_size)
            )

        } finally {
            typedArray.recycle()
        }

        edgePaint = Paint().apply {
            color = lineColor
            style = Paint.Style.STROKE
            strokeWidth = this@EditPolygonImageView.strokeWidth
            isAntiAlias = true
            strokeCap = Paint.Cap.SQUARE
        }

        edgeLinePaint = Paint().apply {
            color = lineColorOnLine
            style = Paint.Style.STROKE
            strokeWidth = this@EditPolygonImageView.strokeWidth
            isAntiAlias = true
            strokeCap = Paint.Cap.SQUARE
        }

        anchorPaint = Paint().apply {
            isAntiAlias = true
            isFilterBitmap = true
            if (anchorColor != null) {
                // MULTIPLY tints the handle bitmap. White areas take the anchor colour and
                // transparent areas stay transparent.
                colorFilter = PorterDuffColorFilter(anchorColor, PorterDuff.Mode.MULTIPLY)
            }
        }
    }

    private val bitmapScaler = ViewSize()

    private val cornerPoints: MutableList<PointF> = mutableListOf()

    private val edges: MutableList<PolygonScaler.EdgeHandle> = mutableListOf()

    init {
        // Corner objects are created once and then only mutated or reordered. Edge handles and the
        // dragged-point reference hold these same instances.
        repeat(4) {
            cornerPoints.add(PointF())
        }

        rebuildEdges()
        imageView.setPadding(0, 0, 0, 0)
    }

    val drawable: Drawable
        get() = imageView.drawable

    val polygon: List<PointF>
        get() {
            // Corners are stored in view pixels and written back here in place as fractions of the
            // scaled bitmap size. For example, x=300 on a 600 px wide bitmap becomes 0.5. The
            // returned list is the same storage object on every call.
            if (cornerPoints.isNotEmpty() && polygonStorage.isNotEmpty() &&
                    (bitmapScaler.scaledWidth > 0 || bitmapScaler.scaledHeight > 0)) {
                for (i in cornerPoints.indices) {
                    // polygonStorage must have at least as many entries as there are corners
                    // (four), or this indexing throws.
                    val p = polygonStorage[i]
                    val cp = cornerPoints[i]

                    p.set(cp.x / bitmapScaler.scaledWidth, cp.y / bitmapScaler.scaledHeight)
                }
            }

            return polygonStorage
        }

    private fun setPolygonSync(newPolygon: List<PointF>) {
        // An empty list is ignored, so the previous polygon stays on screen.
        if (newPolygon.isEmpty()) return
        // Keeps its own copies, so later changes to the caller's points do not move the corners.
        polygonStorage = newPolygon.map { PointF(it.x, it.y) }

        if (cornerPoints.isNotEmpty()) {
            bitmapScaler.mapToView(
                    newPolygon,
                    cornerPoints
            )
        }

        updateFullPolygonSelection()
        // Update edge lines after polygon change
        if (horizontalEdgeLines.isNotEmpty() || verticalEdgeLines.isNotEmpty()) {
            rebuildEdges()
            updateEdgeHighlights()
        }

        updateSystemGestureExclusion()
        // Invalidate view to update drawing
        invalidate()
    }

    /**
     * Updates the system gesture exclusion rects for the handles
     */
    private fun updateSystemGestureExclusion() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Corner handles and all edge handles are excluded from system gestures.
            systemGestureExclusionRects =
                    cornerPoints.map { createHandleRect(it) } +
                            edges.map { createHandleRect(it.handle) }
        }
    }

    private fun createHandleRect(p: PointF): Rect {
        val halfSize = (handleSize / 2).toFloat()
        // Handle points are in polygon space, so the centring offset converts them to view
        // coordinates. Each side is clamped to the view, because exclusion rects are in view
        // bounds.
        return Rect(
                (p.x - halfSize + offsetX)
                        .toInt().coerceIn(0, width),
                (p.y - halfSize + offsetY)
                        .toInt().coerceIn(0, height),
                (p.x + halfSize + offsetX)
                        .toInt().coerceIn(0, width),
                (p.y + halfSize + offsetY)
                        .toInt().coerceIn(0, height)
        )
    }

    private fun updateFullPolygonSelection() {
        // check if we have a full screen polygon and notify the callback about it
        val fullScreenPoints = arrayListOf(
                PointF(0.0f, 0.0f),
                PointF(0.0f, 1.0f),
                PointF(1.0f, 1.0f),
                PointF(1.0f, 0.0f)
        )
        // A corner counts as matched when it lies within 0.01 (1% of the image size) of a
        // full-image corner on both axes. The listener fires only when the result changes.
        val fullPolygonSelected = fullScreenPoints.all { p1 ->
            polygon.any { p2 -> abs(p1.x - p2.x) < 0.01 && abs(p1.y - p2.y) < 0.01 }
        }.also { all -> if (this.fullPolygonSelected != all) dragListener?.onFullPolygonSelectionChanged(all) }
        this.fullPolygonSelected = fullPolygonSelected
    }

    fun setPolygon(newPolygon: List<PointF>) {
        // Posted so the mapping runs after pending layout has set the bitmap scale. A direct call
        // before measuring would map onto a zero size.
        post { setPolygonSync(newPolygon) }
    }

    fun setAnchorPointsColor(color: Int) {
        anchorPaint.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY)
    }

    fun setEdgeColor(color: Int) {
        edgePaint.color = color
    }

    fun setEdgeColorOnLine(color: Int) {
        edgeLinePaint.color = color
    }

    fun setEdgeWidth(width: Float) {
        edgePaint.strokeWidth = width
        strokeWidth = width
        edgeLinePaint.strokeWidth = strokeWidth
    }

    fun setEditPolygonAnimationEndListener(editPolygonAnimationEndListener: EditPolygonAnimationEndListener?) {
        animationEndListener = editPolygonAnimationEndListener
    }

    fun setEditPolygonDragListener(editPolygonDragListener: EditPolygonDragListener?) {
        dragListener = editPolygonDragListener
    }

    fun setEditPolygonDragStateListener(editPolygonDragStateListener: EditPolygonDragStateListener?) {
        dragStateListener = editPolygonDragStateListener
    }

    fun setImageBitmap(bitmap: Bitmap?) {
        imageView.setImageBitmap(bitmap)
    }

    fun setMagnifier(magnifier: MagnifierView?) {
        this.magnifier = magnifier
        invalidate()
    }

    fun setPointsDraggable(draggable: Boolean) {
        pointsDraggable = draggable
    }

    private fun rebuildEdges() {
        edges.clear()

        val corners = cornerPoints
        // Edge i runs from corner i to corner i+1. previousPoint is the corner before pointA and
        // nextPoint the corner after pointB, which define the neighbouring sides used during edge
        // drags. The modulo assumes exactly four corners.
        repeat(corners.size) { i: Int ->
            edges.add(PolygonScaler.EdgeHandle().also {
                it.pointA = corners[i]
                it.pointB = corners[(i + 1) % 4]
                it.previousPoint = corners[(i + 3) % 4]
                it.nextPoint = corners[(i + 2) % 4]
            })
        }
    }

    /**
     * Updates the on-line flag of each edge
     */
    private fun updateEdgeHighlights() {
        // update magnetic flag for each edge based on current nearest line
        edges.forEach { edge ->
            val lineResult = findNearestLine(edge, edge.handle)
            val line = lineResult.first
            val distance = lineResult.second
            // An edge is highlighted only when a detected line of its own orientation lies closer
            // than magneticThreshold to its handle.
            edge.onLine = (line != null && distance < magneticThreshold)
        }
    }

    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        cornerDrawable?.let { cornerHandleBitmap = DrawableUtils.toBitmap(it) }
        edgeDrawable?.let { edgeHandleBitmap = DrawableUtils.toBitmap(it) }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The bitmaps are recreated from the drawables on every attach, so recycling them here is
        // balanced by onAttachedToWindow.
        cornerHandleBitmap?.recycle()
        edgeHandleBitmap?.recycle()
        animationEndListener = null
        dragListener = null
    }

    /**
     * Updating the Image Matrix by Scale-type and current view size
     */
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        updateImageMatrix()
    }

    private fun updateImageMatrix() {
        val drawable: Drawable = imageView.drawable ?: return

        offsetX = 0.0f
        offsetY = 0.0f

        imageView.imageMatrix.getValues(matrixValues)

        val intrinsicWidth = drawable.intrinsicWidth
        val intrinsicHeight = drawable.intrinsicHeight
        val mappedImageRect = RectF(
                0.0f,
                0.0f,
                intrinsicWidth * scaleX,
                intrinsicHeight * scaleY
        )

        // Fit scales are computed for 0 and 90 degrees so the scale needed after a quarter turn is
        // known in advance. Both are multiplied by the current view scale to cancel it out.
        horizontalScale = ViewUtils.getFitScale(this, 0.0f, mappedImageRect)
        horizontalScale *= scaleX

        verticalScale = ViewUtils.getFitScale(this, 90.0f, mappedImageRect)
        verticalScale *= scaleY

        // center x
        if (horizontalScale * intrinsicWidth < this.width) {
            offsetX = ((this.width - (horizontalScale * intrinsicWidth).toInt()) shr 1).toFloat()
        }
        // center y
        if (horizontalScale * intrinsicHeight < this.height) {
            offsetY = ((this.height - (horizontalScale * intrinsicHeight).toInt()) shr 1).toFloat()
        }

        val bitmapScaledWidth = ceil(intrinsicWidth.toDouble() * horizontalScale).toInt()
        val bitmapScaledHeight = ceil(intrinsicHeight.toDouble() * horizontalScale).toInt()

        (bitmapScaler).let {
            it.scaledWidth = bitmapScaledWidth
            it.scaledHeight = bitmapScaledHeight
        }

        // keep the scales relative to the horizontal one
        verticalScale = verticalScale / horizontalScale
        horizontalScale = 1.0f

        // At 90 or 270 degrees the whole view is scaled so the rotated image still fits.
        if ((rotation / 90) % 2 == 1f) {
            scaleX = verticalScale
            scaleY = verticalScale
        }

        // Corners are remapped because the bitmap's scaled size may have changed.
        if (polygonStorage.isNotEmpty()) {
            bitmapScaler.mapToView(
                    polygonStorage,
                    cornerPoints
            )
        }
    }

    private fun clampToBounds(point: PointF) {
        point.set(
                point.x.coerceIn(0f, width - offsetX * 2f),
                point.y.coerceIn(0f, height - 2f * offsetY)
        )
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!pointsDraggable) return true
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // The hit box is handleSize wide and centred on the touch, shifted into polygon
                // space. For example, handleSize 48 accepts handles up to 24 px away on each axis.
                val dragThreshold = handleSize / 2
                touchRect.set(
                        event.x - offsetX - dragThreshold,
                        event.y - offsetY - dragThreshold,
                        event.x - offsetX + dragThreshold,
                        event.y - offsetY + dragThreshold
                )

                val currentCorners = cornerPoints
                // prefer corner detection in priority over edge
                currentCorners.firstOrNull { touchRect.contains(it.x, it.y) }?.let {
                    draggedPoint = it
                    // Invalidate view to update drawing
                    invalidate()
                    // Notify drag listener
                    dragStateListener?.onDragStateChanged(true)
                    return true
                }

                //@formatter:off
                val currentEdges = edges
                currentEdges.find { touchRect.contains(it.handle.x, it.handle.y) }?.let {
                    // down click on dragged edge
                    selectedEdge = it

                    it.lastX = event.x
                    it.lastY = event.y

                    // update lines for line matching
                    it.lineA.set(it.pointA, it.previousPoint)
                    // lineA and lineB are captured at touch down and stay fixed for the whole
                    // drag. The edge ends slide along the neighbouring sides as they were at that
                    // moment.
                    it.lineB.set(it.pointB, it.nextPoint)

                    // touchOffset accumulates finger movement from the handle position, so
                    // snapping is tested against where the finger is, not where the snapped edge
                    // ended up.
                    touchOffset.set(it.handle)

                    invalidate()
                    // Notify drag listener
                    dragStateListener?.onDragStateChanged(true)
                    return true
                }
                //@formatter:on
                return false
            }
            MotionEvent.ACTION_MOVE -> {
                when {
                    draggedPoint != null -> {
                        draggedPoint!!.set(event.x - offsetX, event.y - offsetY)
                        clampToBounds(draggedPoint!!)

                        val corners = cornerPoints
                        // centroid used by the comparator of sortedPoints
                        var sumX = 0f
                        var sumY = 0f
                        for (i in 0 until 4) {
                            sumX += corners[i].x
                            sumY += corners[i].y
                        }
                        centroidX = sumX / 4f
                        centroidY = sumY / 4f

                        // Re-sorting around the centroid keeps the corners in angular order, so
                        // dragging one corner past another cannot make the quadrilateral cross
                        // itself. The queue is empty again after the loop because every element is
                        // removed.
                        sortedPoints.addAll(corners)
                        var isSorted = true

                        for (i in corners.indices) {
                            val a = sortedPoints.remove()
                            if (a != corners[i]) {
                                isSorted = false
                            }
                            corners[i] = a
                        }

                        if (!isSorted) {
                            // reassign the existing edges to the reordered corners
                            for (i in 0 until 4) {
                                val edge = edges[i]
                                edge.pointA = corners[i]
                                edge.pointB = corners[(i + 1) % 4]
                                edge.previousPoint = corners[(i + 3) % 4]
                                edge.nextPoint = corners[(i + 2) % 4]
                            }
                        }

                        // Invalidate view to update drawing
                        invalidate()
                    }
                    selectedEdge != null -> {
                        selectedEdge?.apply {
                            touchOffset.offset(
                                    event.x - lastX,
                                    event.y - lastY)

                            savedPointA.set(pointA)
                            savedPointB.set(pointB)

                            val (line, distance) = findNearestLine(this, touchOffset)

                            if (line != null && distance < magneticThreshold) {
                                onLine = true
                                pointA.set(line.start)
                                pointB.set(line.end)
                            } else {
                                // Without a nearby line, both ends move by the distance between
                                // the finger and the current handle, so the edge follows the
                                // finger in parallel.
                                val edgeCenterDiff = handle.let {
                                    val diffX = touchOffset.x - it.x
                                    val diffY = touchOffset.y - it.y
                                    diffX to diffY
                                }

                                onLine = false
                                pointA.let {
                                    it.offset(edgeCenterDiff.first, edgeCenterDiff.second)
                                }
                                pointB.let {
                                    it.offset(edgeCenterDiff.first, edgeCenterDiff.second)
                                }
                            }

                            edgeLine.set(pointA, pointB)

                            // move the edge ends along the neighbouring sides
                            val parA = edgeLine.intersection(lineA)
                            if (parA.x.isNaN() || parA.y.isNaN()) {
                                restoreState()
                                return false
                            } else {
                                pointA.set(parA)
                            }

                            val parB = edgeLine.intersection(lineB)
                            if (parB.x.isNaN() || parB.y.isNaN()) {
                                restoreState()
                                return false
                            } else {
                                pointB.set(parB)
                            }

                            // Clamping runs after the intersection. At the image border an end can
                            // therefore leave its neighbouring side.
                            clampToBounds(pointA)
                            clampToBounds(pointB)

                            lastX = event.x
                            lastY = event.y
                        }
                        // Invalidate view to update drawing
                        invalidate()
                    }
                    else -> { /* skip */ }
                }
                updateFullPolygonSelection()
                return true
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                draggedPoint = null
                selectedEdge = null
                // reset magnified view
                magnifier?.let {
                    it.zoomPoint = null
                    it.invalidate()
                }
                // Notify drag listener
                dragStateListener?.onDragStateChanged(false)

                updateSystemGestureExclusion()
                // Invalidate view to update drawing
                invalidate()
                return true
            }
            else -> return super.onTouchEvent(event)
        }
    }

    private fun restoreState() {
        selectedEdge?.apply {
            pointA.set(savedPointA)
            pointB.set(savedPointB)
            edgeLine.set(pointA, pointB)
        }
    }

    /** Find nearest horizontal or vertical line */
    private fun findNearestLine(edge: PolygonScaler.EdgeHandle, point: PointF): Pair<Line2D?, Double> {
        // If there are no lines of the edge's orientation, this returns null with
        // Double.MAX_VALUE, which never passes the threshold test.
        var minDistance = Double.MAX_VALUE
        var resultLine: Line2D? = null
        var i = 0
        if (edge.isVertical) {
            for (line in verticalEdgeLines) {
                val d = line.distanceTo(point)
                if (d < minDistance) {
                    minDistance = d
                    // verticalEdgeLines and verticalEdges are parallel lists. Distance is measured
                    // on the EdgeLine, but the Line2D at the same index is returned. The
                    // horizontal lists work the same way.
                    resultLine = verticalEdges[i]
                }
                i++
            }
        } else {
            for (line in horizontalEdgeLines) {
                val d = line.distanceTo(point)
                if (d < minDistance) {
                    minDistance = d
                    resultLine = horizontalEdges[i]
                }
                i++
            }
        }
        return resultLine to minDistance
    }

    /** Draws the polygon edges and handles */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)

        val drawable = imageView.drawable
        // The layout is recomputed here as well as in onMeasure, because a new bitmap with
        // different dimensions may not trigger a measure pass.
        if (drawable != null && (
                        drawable.intrinsicWidth != drawableWidth ||
                                drawable.intrinsicHeight != drawableHeight)) {
            drawableWidth = drawable.intrinsicWidth
            drawableHeight = drawable.intrinsicHeight

            updateImageMatrix()
        }

        if (polygonStorage.isEmpty()) return
        canvas.save()
        // Everything below is drawn in polygon space, which is shifted by the centring margins.
        canvas.translate(offsetX, offsetY)
        edges.forEach {
            canvas.drawLine(it.pointA.x, it.pointA.y, it.pointB.x, it.pointB.y,
                    if (it.onLine) edgeLinePaint else edgePaint
            )
        }

        // While a corner is dragged, only that corner's handle is drawn. While an edge is dragged,
        // only its handle is drawn. Otherwise all handles are shown.
        draggedPoint?.let {
            drawHandle(
                    canvas,
                    it,
                    cornerHandleBitmap,
                    0f)

            canvas.save()
            canvas.translate(-offsetX, -offsetY)
            magnifier?.let {
                // The magnifier receives the dragged corner as a fraction of the image rect. For
                // example, x=200 in a 400 px wide image gives 0.5.
                val x = draggedPoint!!.x / (width - (2 * offsetX)).toFloat()
                val y = draggedPoint!!.y / (height - (2 * offsetY)).toFloat()
                magnifier?.zoomPoint = PointF(x, y)
                magnifier?.invalidate()
            }

            canvas.restore()
        } ?: run {
            selectedEdge?.let {
                drawHandle(
                        canvas,
                        it.handle,
                        edgeHandleBitmap,
                        it.angle
                )
            } ?: run {
                edges.forEach {
                    drawHandle(
                            canvas,
                            it.handle,
                            edgeHandleBitmap,
                            it.angle
                    )
                }

                cornerPoints.forEach {
                    drawHandle(
                            canvas,
                            it,
                            cornerHandleBitmap,
                            0f)
                }
            }
        }
        canvas.restore()
    }

    private fun drawHandle(canvas: Canvas,
                           point: PointF,
                           bitmap: Bitmap?,
                           rotate: Float) {
        bitmap?.let {
            canvas.save()
            if (rotate != 0f) {
                canvas.rotate(rotate, point.x, point.y)
            }

            // The canvas is scaled by the inverse of the view's scale, so handles keep their
            // on-screen size when the view is scaled for rotation.
            val s = 1 / handleScale(rotation, 0f)
            canvas.scale(s, s, point.x, point.y)

            canvas.drawBitmap(
                    it,
                    point.x - (it.width shr 1),
                    point.y - (it.height shr 1),
                    anchorPaint)

            canvas.restore()
        }
    }

    private fun handleScale(angle: Float, delta: Float): Float {
        // A total angle that is a multiple of 180 degrees counts as straight and uses
        // horizontalScale (1). Odd quarter turns use verticalScale. For example, rotation 0 with
        // delta 90 gives 1 % 2 = 1, so verticalScale is used.
        val isStraight = abs((angle + delta) % 360) / 90 % 2 == 0f
        return if (isStraight) horizontalScale
        else verticalScale
    }

    private fun applyRotation(value: Float, animated: Boolean) {
        val r = value % 360
        // The difference between the target and the current rotation picks the scale for the final
        // orientation, not the current one.
        val scale = r - rotation
        val scaleMul = handleScale(rotation, scale)
        rotationAngle = r
        rotationAnimator?.cancel()

        if (animated) {
            // When the requested value has wrapped to r, shifting the current rotation by 360
            // first keeps the animation short. For example, going from 270 to 360 gives r=0: the
            // view jumps to -90 and animates to 0 instead of turning back through 270 degrees.
            if (value >= 360.0f) super.setRotation(rotation - 360.0f)
            if (value <= -360.0f) super.setRotation(rotation + 360.0f)

            rotationAnimator = animate()
                    .rotation(r)
                    .scaleX(scaleMul)
                    .scaleY(scaleMul)
                    .setListener(object : ViewUtils.AnimationEndListener() {
                        override fun onAnimationEnd(animation: Animator) {
                            rotationAnimator = null
                            (magnifier)?.let {
                                // Reads the view's final rotation once the animation ends, so the
                                // magnifier matches what is shown.
                                it.setImageRotation(rotation)
                            }
                            animationEndListener?.onAnimationEnd()
                            invalidate()
                        }
                    })

            rotationAnimator?.start()
        } else {
            (magnifier)?.let {
                it.setImageRotation(r)
            }
            scaleX = scaleMul
            scaleY = scaleMul
            // Invalidate view to update drawing
            invalidate()
            super.setRotation(r)
        }
    }

    override fun setRotation(rotation: Float) {
        // Every rotation set on this view, including by layout or XML, goes through applyRotation,
        // so the fit scale is always applied with it.
        applyRotation(rotation, false)
    }

    fun setRotationAnimated(rotation: Float) {
        applyRotation(rotation, true)
    }

    interface EditPolygonAnimationEndListener {
        fun onAnimationEnd()
    }

    interface EditPolygonDragListener {
        fun onFullPolygonSelectionChanged(isFullPolygonSelected: Boolean)
    }

    interface EditPolygonDragStateListener {
        fun onDragStateChanged(dragging: Boolean)
    }

    companion object {
        @JvmStatic
        fun getDefaultPolygon(): List<PointF> = PolygonList().apply {
            add(PointF(0f, 0f))
            add(PointF(1f, 0f))
            add(PointF(1f, 1f))
            add(PointF(0f, 1f))
        }
    }
}
