package unnamed

import androidx.core.content.res.use
import androidx.core.view.isVisible
import com.dalnezo.app.android.R
import io.gallero.sdk.core.contourdetector.DetectionStatus
import io.gallero.sdk.ui.view.camera.FinderDocumentScannerCameraView

/**
 * Runnable that updates the scanner hint from a detection status and the scanning state before and
 * now. Paths that hide the hint also reset view.detectionStatus to null.
 */
class ScanHintUpdater(
    val view: FinderDocumentScannerCameraView,
    val status: DetectionStatus?,
    val wasScanning: Boolean,
    val isScanning: Boolean,
) : Runnable {
    override fun run() {
        // Only on the switch into scanning: OK hides the hint at once. Bad aspect ratio is hidden
        // only while the view model is busy.
        if (!wasScanning && isScanning) {
            if (status == DetectionStatus.OK) {
                // Remove hint instantly
                view.binding.hint.text = ""
                view.binding.hint.isVisible = false
                view.detectionStatus = null
                return
            } else if (status == DetectionStatus.OK_BUT_BAD_ASPECT_RATIO) {
                if (!view.viewModel.isBusy.value) {
                    // don't hide this probably important hint automatically
                } else {
                    // hide Dont Move hint
                    view.binding.hint.text = ""
                    view.binding.hint.isVisible = false
                    view.detectionStatus = null
                    return
                }
            }
        }
        // Not scanning before or now: the hint stays hidden whatever the status.
        if (!isScanning && !wasScanning) {
            // Remove hint
            view.binding.hint.text = ""
            view.binding.hint.isVisible = false
            view.detectionStatus = null
            return
        } else if (view.detectionStatus == status) {
            // Same status already shown: the text and the pending reset timer stay as they are.
            return
        }
        // Clears everything pending on the view's handler, including the earlier reset action, so
        // the 5000 ms timer starts over for the new hint.
        view.handler.removeCallbacksAndMessages(null)
        when (status) {
            DetectionStatus.OK -> {
                // Remove hint instantly
                view.binding.hint.text = ""
                view.binding.hint.isVisible = false
                view.detectionStatus = null
                return
            }
            DetectionStatus.ERROR_NOTHING_DETECTED -> {
                // An empty custom hint falls back to the string resource named by the theme
                // attribute. Every case below follows the same pattern.
                if (view.hintNothingDetected == "") {
                    val res = view.context.obtainStyledAttributes(
                        intArrayOf(
                            R.attr.nothing_detected_hint,
                        ),
                    ).use {
                        // Index 0 is the only attribute requested and yields 0 when the theme
                        // lacks it. use recycles the TypedArray.
                        it.getResourceId(0, 0)
                    }
                    view.binding.hint.setText(res)
                } else {
                    view.binding.hint.text = view.hintNothingDetected
                }
            }
            DetectionStatus.ERROR_TOO_DARK -> {
                if (view.hintTooDark == "") {
                    val res = view.context.obtainStyledAttributes(
                        intArrayOf(
                            R.attr.too_dark_hint,
                        ),
                    ).use {
                        it.getResourceId(0, 0)
                    }
                    view.binding.hint.setText(res)
                } else {
                    view.binding.hint.text = view.hintTooDark
                }
            }
            DetectionStatus.ERROR_TOO_NOISY -> {
                if (view.hintTooNoisy == "") {
                    val res = view.context.obtainStyledAttributes(
                        intArrayOf(
                            R.attr.too_noisy_hint,
                        ),
                    ).use {
                        it.getResourceId(0, 0)
                    }
                    view.binding.hint.setText(res)
                } else {
                    view.binding.hint.text = view.hintTooNoisy
                }
            }
            DetectionStatus.ERROR_OFF_CENTER -> {
                if (view.hintOffCenter == "") {
                    val res = view.context.obtainStyledAttributes(
                        intArrayOf(
                            R.attr.off_center_hint,
                        ),
                    ).use {
                        it.getResourceId(0, 0)
                    }
                    view.binding.hint.setText(res)
                } else {
                    view.binding.hint.text = view.hintOffCenter
                }
            }
            DetectionStatus.ERROR_TOO_SMALL -> {
                if (view.hintTooSmall == "") {
                    val res = view.context.obtainStyledAttributes(
                        intArrayOf(
                            R.attr.too_small_hint,
                        ),
                    ).use {
                        it.getResourceId(0, 0)
                    }
                    view.binding.hint.setText(res)
                } else {
                    view.binding.hint.text = view.hintTooSmall
                }
            }
            DetectionStatus.ERROR_BAD_ANGLES -> {
                if (view.hintBadAngles == "") {
                    val res = view.context.obtainStyledAttributes(
                        intArrayOf(
                            R.attr.bad_angles_hint,
                        ),
                    ).use {
                        it.getResourceId(0, 0)
                    }
                    view.binding.hint.setText(res)
                } else {
                    view.binding.hint.text = view.hintBadAngles
                }
            }
            DetectionStatus.OK_BUT_BAD_ASPECT_RATIO -> {
                // While the view model is busy, this status shows the don't-move hint instead of
                // the aspect-ratio hint.
                if (!view.viewModel.isBusy.value) {
                    if (view.hintBadAspectRatio == "") {
                        val res = view.context.obtainStyledAttributes(
                            intArrayOf(
                                R.attr.bad_aspect_ratio_hint,
                            ),
                        ).use {
                            it.getResourceId(0, 0)
                        }
                        view.binding.hint.setText(res)
                    } else {
                        view.binding.hint.text = view.hintBadAspectRatio
                    }
                } else {
                    if (view.hintDontMove == "") {
                        val res = view.context.obtainStyledAttributes(
                            intArrayOf(
                                R.attr.dont_move_hint,
                            ),
                        ).use { it.getResourceId(0, 0) }
                        view.binding.hint.setText(res)
                    } else {
                        view.binding.hint.text = view.hintDontMove
                    }
                }
            }
            DetectionStatus.DONT_MOVE -> {
                if (view.hintDontMove == "") {
                    val res = view.context.obtainStyledAttributes(
                        intArrayOf(
                            R.attr.dont_move_hint,
                        ),
                    ).use {
                        it.getResourceId(0, 0)
                    }
                    view.binding.hint.setText(res)
                } else {
                    view.binding.hint.text = view.hintDontMove
                }
            }
            else -> {
                // Remove hint
                view.binding.hint.text = ""
                view.binding.hint.isVisible = false
                view.detectionStatus = null
                return
            }
        }
        // Stored so that a repeat of this status returns early on the next run.
        view.detectionStatus = status
        view.binding.hint.isVisible = true
        view.binding.hint.run {
            // The new text is also announced for screen readers.
            announceForAccessibility(text)
        }
        // Hides the hint after 5000 ms unless a different status cancels it first.
        view.handler.postDelayed(view.hintResetAction, 5000L)
    }
}
