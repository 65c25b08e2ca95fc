package unnamed

import android.annotation.SuppressLint
import android.graphics.Point
import android.graphics.PointF
import android.util.Size
import android.view.Display
import android.view.Surface
import androidx.camera.view.PreviewView
import io.gallero.sdk.exceptions.camera.CameraConfigurationException

@SuppressLint("RestrictedApi")
class PreviewPointMapper(
    display: Display,
    cameraInfo: CameraDescriptor,
    previewSize: Size?,
    val scaleType: PreviewView.ScaleType,
    viewWidth: Int,
    viewHeight: Int
) : PointTransformer() {

    /** Non null width of the [PreviewView]. */
    val fViewWidth: Float = viewWidth.toFloat()

    /** Non null height of the [PreviewView]. */
    val fViewHeight: Float = viewHeight.toFloat()

    /**
     * Non null width of the preview size after it's been scaled to fit into [viewWidth] x [viewHeight]
     * of the [PreviewView] (depends on the [scaleType]).
     */
    val fScaledWidth: Float

    /** Height of the preview size after scaling. See [fScaledWidth] */
    val fScaledHeight: Float

    /** Camera points transformer mapping points to logical camera coordinates; null when mapping isn't possible. */
    val delegate: CameraPointTransformer?

    /** Flag indicating if we have enough information for mapping points */
    val canMap: Boolean

    @SuppressLint("RestrictedApi")
    override fun mapPoint(x: Float, y: Float): PointF {
        // Without a preview size or with an empty view, a fixed point is returned and the delegate
        // is never used.
        if (!canMap) return PointF(2f, 2f)
        var deltaX = 0f
        var deltaY = 0f
        // The offsets move view coordinates into the scaled preview's frame. START aligns both at
        // the origin, so there is no shift.
        if (scaleType == PreviewView.ScaleType.FILL_START || scaleType == PreviewView.ScaleType.FIT_START) {
            // DO NOTHING
        } else if (scaleType == PreviewView.ScaleType.FILL_CENTER || scaleType == PreviewView.ScaleType.FIT_CENTER) {
            // Half the overflow. With scaled 1440x1920 in a 1080x1920 view, deltaX is 180. For FIT
            // the delta can be negative, such as -240.
            deltaX = (fScaledWidth - fViewWidth) / 2f
            deltaY = (fScaledHeight - fViewHeight) / 2f
        } else if (scaleType == PreviewView.ScaleType.FILL_END || scaleType == PreviewView.ScaleType.FIT_END) {
            // The whole difference, so the far edges of the preview and the view line up.
            deltaX = fScaledWidth - fViewWidth
            deltaY = fScaledHeight - fViewHeight
        }
        // A null result from the transformer gives the origin.
        return delegate?.transform(x + deltaX, y + deltaY)?.let { PointF(it.x, it.y) }
            ?: PointF(0f, 0f)
    }

    init {
        // A zero or negative view size would divide by zero in the scale below, so mapping is
        // turned off instead.
        if (previewSize == null || fViewWidth <= 0 || fViewHeight <= 0) {
            canMap = false
            fScaledWidth = 0f
            fScaledHeight = 0f
            delegate = null
        } else {
            canMap = true
            val displaySize = Point()
            // Get the non-decoration size for finding preview image transformation.
            display.getRealSize(displaySize)
            val displayRotation = display.rotation
            // Natural orientation is portrait when the real size is taller at rotation 0/180, or
            // wider at 90/270.
            val isNaturalPortrait = displaySize.x < displaySize.y &&
                (displayRotation == Surface.ROTATION_0 || displayRotation == Surface.ROTATION_180) ||
                displaySize.x >= displaySize.y &&
                (displayRotation == Surface.ROTATION_90 || displayRotation == Surface.ROTATION_270)
            val isSameOrientation = if (isNaturalPortrait) {
                display.rotation != Surface.ROTATION_0 && display.rotation != Surface.ROTATION_180
            } else {
                display.rotation != Surface.ROTATION_90 && display.rotation != Surface.ROTATION_270
            }
            val sizeWidth: Int
            val sizeHeight: Int
            // Width and height swap when the orientations differ, so the size compared with the
            // view is in display terms.
            if (isSameOrientation) {
                // Sensor and display are in the same orientation.
                sizeWidth = previewSize.width
                sizeHeight = previewSize.height
            } else {
                // Sensor in landscape, display in portrait mode or vice versa.
                sizeWidth = previewSize.height
                sizeHeight = previewSize.width
            }

            // Scale preview image to fit (FIT_xxx) or to fill (FILL_xxx) the PreviewView.
            val scale: Float
            if (scaleType == PreviewView.ScaleType.FILL_CENTER ||
                scaleType == PreviewView.ScaleType.FILL_START ||
                scaleType == PreviewView.ScaleType.FILL_END) {
                // FILL takes the larger ratio so the view is fully covered. With view 1080x1920
                // and size 1080x1440, the ratios are 1.0 and 1.333, so the scaled size is
                // 1440x1920.
                scale = maxOf(fViewWidth / sizeWidth, fViewHeight / sizeHeight)
            } else if (scaleType == PreviewView.ScaleType.FIT_START ||
                scaleType == PreviewView.ScaleType.FIT_CENTER ||
                scaleType == PreviewView.ScaleType.FIT_END) {
                // FIT takes the smaller ratio so the whole preview fits. With the same numbers the
                // scale is 1.0, giving 1080x1440.
                scale = minOf(fViewWidth / sizeWidth, fViewHeight / sizeHeight)
            } else {
                // Any other scale type aborts construction.
                throw CameraConfigurationException("Unknown scale type $scaleType")
            }
            fScaledWidth = sizeWidth * scale
            fScaledHeight = sizeHeight * scale
            delegate = CameraPointTransformer(
                display,
                cameraInfo,
                fScaledWidth,
                fScaledHeight
            )
        }
    }
}
