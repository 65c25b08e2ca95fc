package io.gallero.sdk.ui.camera

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.core.view.forEach
import kotlin.math.max
import kotlin.math.min
import unnamed.InsetValues
import unnamed.NumberUtils
import unnamed.OverlayRefresh
import unnamed.ZoomDelegate
import unnamed.ZoomRefresh

/**
 * Finder overlay whose finder size follows a zoom level, which is also passed to sibling zoom delegates.
 */
class ZoomFinderOverlayView(context: Context, attr: AttributeSet?) : FinderOverlayView(context, attr) {

    private val delegates = linkedSetOf<ZoomDelegate>()
    var zoomLevel: Float = 1.0f
        set(value) {
            // Stored values stay within 1x to 10x. The refresh is posted, so it runs after the
            // field is assigned.
            val coerced = value.coerceIn(1.0f, 10.0f)
            post(ZoomRefresh(this, 2))
            field = coerced
        }
    var zoomModeEnabled: Boolean = false

    override fun updateOverlay() {
        val insets = calculateInsets()

        setOverlayTopPadding(insets.top)
        setOverlayBottomPadding(insets.bottom)
        setOverlayLeftPadding(insets.left)
        setOverlayRightPadding(insets.right)

        val appliedZoomLevel = zoomLevel

        // Delegates receive the zoom that was used to compute the insets just applied.
        delegates.forEach {
            it.setUiZoomLevel(appliedZoomLevel)
        }

        post(OverlayRefresh(this, 4))
        notifyZoomChanged()
        invalidate()
    }

    override fun calculateInsets(): InsetValues {

        val (finderW, finderH) = calculateFinderSize()

        // Half of the space left around the finder, used as a minimum against the safe-area inset
        // on each side.
        val insetHeight = (measuredHeight - finderH) / 2
        val insetWidth = (measuredWidth - finderW) / 2

        val sumInsetsHorizontal = sumInsets.left + sumInsets.right
        val sumInsetsVertical = sumInsets.top + sumInsets.bottom

        val innerW = finderW - sumInsetsHorizontal
        val innerH = finderH - sumInsetsVertical

        // heights that are not positive fall back to 100 px
        val finderHeightPx = min(
            fixedFinderHeightInPx.takeIf { it > 0 } ?: 100,
            finderH.takeIf { it > 0 } ?: 100
        )
        // Integer division, so for example 300 / 100 gives 3 and 250 / 100 gives 2.
        val ratio = fixedFinderWidthInPx / finderHeightPx
        val finderRatio = requiredAspectRatiosInternal?.getOrNull(0)?.let {
            (it.width / it.height).toDouble()
        } ?: 6.0

        val paddingLeft: Int
        val paddingTop: Int
        val paddingRight: Int
        val paddingBottom: Int

        // When the fixed width-to-height ratio already matches the finder ratio, no padding is
        // applied.
        if (ratio != finderRatio.toInt()) {
            // The height scales with zoom and the width follows the ratio. For example, 100 px at
            // 2x with ratio 6.0 gives 200 x 1200.
            var appliedHeight = (finderHeightPx * zoomLevel).toInt()
            var appliedWidth = (appliedHeight * finderRatio).toInt()
            // If the zoomed width does not fit, the finder is clamped to the inner width and the
            // height is derived from the ratio.
            if (innerW < appliedWidth) {
                appliedHeight = NumberUtils.roundToInt(innerW / finderRatio)
                appliedWidth = innerW
            }

            // Centres the finder vertically within the inner area. The result is negative when the
            // finder is taller than innerH.
            val yFinderFrame = (innerH - appliedHeight) / 2
            paddingTop = max(safeAreaInsets.top, insetHeight) + (finderInsets.top + yFinderFrame)
            paddingBottom = finderInsets.bottom + yFinderFrame + max(safeAreaInsets.bottom, insetHeight)

            val xFinderFrame = (innerW - appliedWidth) / 2
            paddingLeft = finderInsets.left + xFinderFrame + max(safeAreaInsets.left, insetWidth)
            paddingRight = finderInsets.right + xFinderFrame + max(safeAreaInsets.right, insetWidth)
        } else {
            paddingLeft = 0
            paddingTop = 0
            paddingRight = 0
            paddingBottom = 0
        }

        return InsetValues.of(paddingLeft, paddingTop, paddingRight, paddingBottom)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Assumes the parent is a ViewGroup. Only direct siblings implementing ZoomDelegate are
        // collected.
        val parentView = parent as ViewGroup

        parentView.forEach {
            if (it is ZoomDelegate) {
                delegates.add(it)
                val appliedLevel = zoomLevel
                it.setUiZoomLevel(appliedLevel)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cleared on detach so delegates from an old parent are not kept. The set is rebuilt on
        // the next attach.
        delegates.clear()
    }

    companion object {
        @Suppress("unused")
        const val INITIAL_INDEX = 0
    }
}
