package unnamed

import android.hardware.camera2.CameraDevice
import com.dalnezo.app.android.R
import io.gallero.hicscanner.model.HealthInsuranceCardDetectionStatus
import io.gallero.hicscanner.model.HealthInsuranceCardRecognitionResult
import io.gallero.sdk.ui.view.hic.HealthInsuranceCardCameraView
import java.util.concurrent.TimeoutException

/**
 * Runs one of several unrelated callbacks; [type] selects which one.
 */
class CameraCallbackRunnable(
    val type: Int,
    val receiver: Any?,
    val parameter: Any?
) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                // Type 0 forwards the camera-closed event to the listener's callback.
                val listener = receiver as CameraStateListeners.Listener
                val cameraDevice = parameter as CameraDevice
                listener.callback.onClosed(cameraDevice)
            }
            1 -> {
                // Type 1 provides the surface; a second call throws because the surface is no
                // longer UNSET.
                val holder = receiver as DeferredSurface
                val surface = parameter as SurfaceValue
                if (holder.surface !== DeferredSurface.UNSET) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                // The completer is taken and cleared under the holder lock, then completed outside
                // the lock.
                val completer: SurfaceFuture.Completer<SurfaceValue>?
                synchronized(holder) {
                    completer = holder.completer
                    holder.completer = null
                    holder.surface = surface
                }
                // Throws NullPointerException if no completer was stored.
                completer!!.set(surface)
            }
            2 -> {
                // Type 2 is a timeout check: a still-pending list future fails with a
                // TimeoutException and is cancelled.
                val pendingSurfaceList = receiver as PendingSurfaceList
                if (!pendingSurfaceList.future.isDone) {
                    val exception = TimeoutException("Cannot complete surfaceList within 5000")
                    (parameter as SurfaceListFuture.Completer<*>).setException(exception)
                    pendingSurfaceList.cancel(true)
                }
            }
            else -> {
                // Any other type shows text for the card status; a null result or status leaves
                // the text unchanged.
                val view = receiver as HealthInsuranceCardCameraView
                val result = (parameter as RecognitionResult.SuccessResult<HealthInsuranceCardRecognitionResult?>).value
                val status = result?.status
                if (status != null) {
                    val binding = view.j
                    when (status) {
                        HealthInsuranceCardDetectionStatus.FAILED_DETECTION -> {
                            // A non-empty custom text wins; otherwise the text comes from the
                            // theme attribute.
                            if (view.d != "") {
                                binding.descriptionText.setText(view.d)
                            } else {
                                val textView = binding.descriptionText
                                val detectedFailedText: Int
                                val attrs = view.context.obtainStyledAttributes(
                                    intArrayOf(R.attr.hic_detection_status_failed_detection_text))
                                detectedFailedText = try {
                                    // Resource id 0 is returned when the theme doesn't define the
                                    // attribute.
                                    attrs.getResourceId(0, 0)
                                } finally {
                                    // The typed array must be recycled even when reading it
                                    // throws.
                                    attrs.recycle()
                                }
                                textView.setText(detectedFailedText)
                            }
                        }
                        HealthInsuranceCardDetectionStatus.FAILED_VALIDATION -> {
                            if (view.e != "") {
                                binding.descriptionText.setText(view.e)
                            } else {
                                val textView = binding.descriptionText
                                val validationFailedText: Int
                                val attrs = view.context.obtainStyledAttributes(
                                    intArrayOf(R.attr.hic_detection_status_failed_validation_text))
                                validationFailedText = try {
                                    attrs.getResourceId(0, 0)
                                } finally {
                                    attrs.recycle()
                                }
                                textView.setText(validationFailedText)
                            }
                        }
                        HealthInsuranceCardDetectionStatus.SUCCESS -> {
                            if (view.f != "") {
                                binding.descriptionText.setText(view.f)
                            } else {
                                val textView = binding.descriptionText
                                val detectedOkText: Int
                                val attrs = view.context.obtainStyledAttributes(
                                    intArrayOf(R.attr.hic_detection_status_success_text))
                                detectedOkText = try {
                                    attrs.getResourceId(0, 0)
                                } finally {
                                    attrs.recycle()
                                }
                                textView.setText(detectedOkText)
                            }
                        }
                        else -> {
                            // Statuses without their own text show the idle finder description.
                            if (view.g != "") {
                                binding.descriptionText.setText(view.g)
                            } else {
                                val textView = binding.descriptionText
                                val idleText: Int
                                val attrs = view.context.obtainStyledAttributes(
                                    intArrayOf(R.attr.hic_finder_description))
                                idleText = try {
                                    attrs.getResourceId(0, 0)
                                } finally {
                                    attrs.recycle()
                                }
                                textView.setText(idleText)
                            }
                        }
                    }
                }
            }
        }
    }
}
