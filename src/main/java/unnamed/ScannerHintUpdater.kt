package unnamed

import android.content.Context
import android.view.View
import com.dalnezo.app.android.R
import io.gallero.sdk.core.contourdetector.DetectionStatus
import io.gallero.sdk.ui.view.camera.DocumentScannerCameraView

/**
 * Shows, replaces or hides the scanner hint text for one detection status. It runs as a Runnable
 * so it can be posted to a handler.
 */
class ScannerHintUpdater(
    val cameraView: DocumentScannerCameraView,
    val detectionStatus: DetectionStatus?,
    val hintVisible: Boolean,
    val hintEnabled: Boolean
) : Runnable {

    override fun run() {
        // OK_BUT_BAD_ASPECT_RATIO counts as OK only while cameraView.a.isBusy is true. This
        // matches the branch below, which then shows the dont-move hint.
        val isOK = detectionStatus == DetectionStatus.OK
                || (detectionStatus == DetectionStatus.OK_BUT_BAD_ASPECT_RATIO && cameraView.a.isBusy.value)

        // The hint is hidden if it is not visible but is enabled with an OK status, or if it is
        // neither enabled nor visible. Clearing cameraView.n lets the next status be shown even if
        // it equals the last one.
        if (!hintVisible && hintEnabled && isOK || !hintEnabled && !hintVisible) {
            cameraView.o.n.setText("")
            cameraView.o.n.visibility = View.GONE
            cameraView.n = null
            return
        }
        // Returns early when this status is already shown. The pending hide timer is then kept and
        // the text is not announced again.
        if(cameraView.n == detectionStatus) {
            return
        }

        // Cancels the earlier hide before a new one is posted at the end, so the hint stays up for
        // a full 5000 ms after each change.
        cameraView.c.removeCallbacksAndMessages(null)
        when (detectionStatus) {
            DetectionStatus.OK -> {
                // An empty custom string falls back to the text from the theme attribute. Any
                // non-empty custom string replaces it.
                if(cameraView.m == "") {
                    cameraView.o.n.setText(
                        cameraView.context.resourceFromAttribute(R.attr.dont_move_hint)
                    )
                } else {
                    cameraView.o.n.text = cameraView.m
                }
            }
            DetectionStatus.OK_BUT_TOO_SMALL ->  {
                if(cameraView.l == "") {
                    cameraView.o.n.setText(
                        cameraView.context.resourceFromAttribute(R.attr.too_small_hint)
                    )
                } else {
                    cameraView.o.n.text = cameraView.l
                }
            }
            DetectionStatus.OK_BUT_BAD_ANGLES -> {
                if(cameraView.k == "") {
                    cameraView.o.n.setText(
                        cameraView.context.resourceFromAttribute(R.attr.bad_angles_hint)
                    )
                } else {
                    cameraView.o.n.text = cameraView.k
                }
            }
            DetectionStatus.OK_BUT_BAD_ASPECT_RATIO -> {
                if (cameraView.a.isBusy.value) {
                    if(cameraView.m == "") {
                        cameraView.o.n.setText(
                            cameraView.context.resourceFromAttribute(R.attr.dont_move_hint)
                        )
                    } else {
                        cameraView.o.n.text = cameraView.m
                    }
                } else {
                    if(cameraView.j == "") {
                        cameraView.o.n.setText(
                            cameraView.context.resourceFromAttribute(R.attr.bad_aspect_ratio_hint)
                        )
                    } else {
                        cameraView.o.n.text = cameraView.j
                    }
                }
            }
            DetectionStatus.ERROR_NOTHING_DETECTED -> {
                if(cameraView.i == "") {
                    cameraView.o.n.setText(
                        cameraView.context.resourceFromAttribute(R.attr.nothing_detected_hint)
                    )
                } else {
                    cameraView.o.n.text = cameraView.i
                }
            }
            DetectionStatus.OK_BUT_TOO_NOISY -> {
                if(cameraView.h_3 == "") {
                    cameraView.o.n.setText(
                        cameraView.context.resourceFromAttribute(R.attr.too_noisy_hint)
                    )
                } else {
                    cameraView.o.n.text = cameraView.h_3
                }
            }
            DetectionStatus.OK_BUT_TOO_DARK -> {
                if(cameraView.g == "") {
                    cameraView.o.n.setText(
                        cameraView.context.resourceFromAttribute(R.attr.too_dark_hint)
                    )
                } else {
                    cameraView.o.n.text = cameraView.g
                }
            }
            else -> {
                // A null status, or one without a hint, hides the text the same way as the early
                // exit above.
                cameraView.o.n.setText("")
                cameraView.o.n.visibility = View.GONE
                cameraView.n = null
                return
            }
        }

        // Stored so that the same status on the next run returns at the equality check.
        cameraView.n = detectionStatus

        cameraView.o.n.visibility = View.VISIBLE

        cameraView.o.n.announceForAccessibility(cameraView.o.n.text)

        // Hides the hint after 5000 ms unless a newer status cancels it first.
        cameraView.c.postDelayed(
            HideNotificationRunnable(cameraView.d, 5),
            5000L
        )
    }

    // Resolves the resource id that the given theme attribute points to
    private fun Context.resourceFromAttribute(attr: Int): Int {
        // recycle runs in finally, so the TypedArray is released even if getResourceId throws.
        // Returns 0 when the attribute holds no resource.
        val array = obtainStyledAttributes(intArrayOf(attr))
        try {
            return array.getResourceId(0, 0)
        } finally {
            array.recycle()
        }
    }

}
