package unnamed

import android.hardware.Camera
import android.hardware.camera2.CameraDevice
import android.util.Log
import android.util.Pair
import android.util.Size
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.camera.core.q
import io.gallero.sdk.ui.EditPolygonImageView
import io.gallero.sdk.ui.camera.GalleroCameraXView
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Future

/**
 * Runs one of several unrelated actions chosen by type; target and payload are cast to whatever
 * that branch expects, so a mismatched pair throws ClassCastException when run.
 */
class TaskRunnable3(
    @JvmField val type: Int,
    @JvmField val target: Any?,
    @JvmField val payload: Any?
) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                (target as CameraStateCallbacks.ExecutorStateCallback).callback.onDisconnected(payload as CameraDevice)
            }
            1 -> {
                val cameraView = target as CameraView
                val previewSize = payload as Camera.Size
                if (cameraView.parent != null && cameraView.parent.parent != null && cameraView.previewSizeViewId != -1) {
                    val viewGroup = cameraView.parent.parent as? ViewGroup
                    if (viewGroup != null) {
                        // The linked view may also sit one level above the camera view's grandparent
                        val viewById = viewGroup.findViewById<View>(cameraView.previewSizeViewId)
                            ?: (viewGroup.parent as? ViewGroup)?.findViewById<View>(cameraView.previewSizeViewId)
                        if (viewById is PreviewSizeAwareView) {
                            val previewWidth: Int
                            val previewHeight: Int
                            // At orientation 0 or 180 the longer side becomes the width; otherwise
                            // the shorter side does. A 480x640 size at orientation 0 gives 640 by
                            // 480.
                            if (cameraView.displayOrientation == 0 || cameraView.displayOrientation == 180) {
                                val width = previewSize.width
                                val height = previewSize.height
                                previewWidth = if (width < height) height else width
                                previewHeight = if (width < height) width else height
                            } else {
                                val width = previewSize.width
                                val height = previewSize.height
                                previewWidth = if (width > height) height else width
                                previewHeight = if (width > height) width else height
                            }
                            viewById.setPreviewSize(
                                previewWidth,
                                previewHeight,
                                (cameraView.cameraHost as CameraHost).scaleType
                            )
                        }
                    }
                }

                var previewSize2 = Size(previewSize.width, previewSize.height)
                val group = cameraView.parent?.parent as? ViewGroup ?: return
                val cropOverlay = ChildViewSequence(group).firstOrNull { it is PreviewOverlayView } ?: return
                val display = cameraView.display ?: return
                val rotation = display.rotation
                // Swaps width and height only when the display is rotated and exactly one of the
                // view and the preview is portrait, so both end up with the same orientation.
                if (AppUtils.isDisplayRotated(cameraView.context, rotation) && (cameraView.measuredWidth < cameraView.measuredHeight || previewSize2.width < previewSize2.height) && (cameraView.measuredWidth >= cameraView.measuredHeight || previewSize2.width >= previewSize2.height)) {
                    previewSize2 = Size(previewSize2.height, previewSize2.width)
                }

                // The scale pair multiplies the view's measured size; the overlay's margins come
                // from that scaled area.
                val scales: Pair<Float, Float> = when ((cameraView.cameraHost as CameraHost).scaleType) {
                    PreviewScaleType.FIT -> AppUtils.computeFitScale(cameraView, previewSize2)
                    PreviewScaleType.FILL -> AppUtils.computeCoverScale(cameraView, previewSize2)
                }
                // Center the overlay over the scaled preview area
                val scaledWidth = cameraView.measuredWidth.toFloat() * scales.first
                val scaledHeight = cameraView.measuredHeight.toFloat() * scales.second
                val params = cropOverlay.layoutParams as FrameLayout.LayoutParams
                // Equal margins on both sides centre the overlay. A 1000 px wide view scaled by
                // 0.8 gives 800 px, so each side gets 100.
                params.leftMargin = ((cameraView.measuredWidth.toFloat() - scaledWidth) / 2).toInt()
                params.rightMargin = params.leftMargin
                params.topMargin = ((cameraView.measuredHeight.toFloat() - scaledHeight) / 2).toInt()
                params.bottomMargin = params.topMargin
                cropOverlay.layoutParams = params
            }
            2 -> {
                EditPolygonImageView.a(target as EditPolygonImageView, payload as List<*>)
            }
            3 -> {
                val reportQueue = target as ReportSendQueue
                // Any failure while forcing the send is swallowed so the latch below is always
                // counted down and a waiting thread is released.
                try {
                    val service = reportQueue.transport
                    val priority = EventPriority.HIGHEST
                    if (service is TransportImpl) {
                        val context = service.transportContext.withPriority(priority)
                        TransportRuntime.getInstance().eventStore.send(context, 1)
                    } else {
                        // The warning is logged only when the tag is enabled at WARN level.
                        val tag = "TRuntime." + "ForcedSender"
                        if (Log.isLoggable(tag, Log.WARN)) {
                            Log.w(tag, String.format("Expected instance of `TransportImpl`, got `%s`.", service))
                        }
                    }
                } catch (ex: Exception) {
                }
                (payload as CountDownLatch).countDown()
            }
            4 -> {
                val future: Future<*> = target as FocusResultFuture
                val view2 = payload as GalleroCameraXView
                // A failed or interrupted focus result is reported as unsuccessful instead of
                // propagating.
                try {
                    view2.t((future.get() as FocusResult).isSuccessful)
                } catch (e: Exception) {
                    view2.t(false)
                }
            }
            else -> {
                val surfaceViewImpl = target as SurfaceViewImpl
                val processor = surfaceViewImpl.surfaceProcessor

                // The earlier surface request is cancelled before the new one is stored, so only
                // one request is pending at a time.
                processor.cancelPreviousRequest()

                val request = payload as q
                processor.surfaceRequest = request

                val targetSize = request.b
                processor.targetSize = targetSize

                // The provided flag is cleared so that completion waits for a surface matching the
                // new target size.
                processor.wasSurfaceProvided = false
                if (!processor.tryToComplete()) {
                    // If completion is not yet possible, fixing the holder size causes a new
                    // surface of the target size to be created.
                    DebugLogger.debug("SurfaceViewImpl", "Wait for new Surface creation.")
                    surfaceViewImpl.surfaceView.holder.setFixedSize(targetSize.width, targetSize.height)
                }
            }
        }
    }
}
