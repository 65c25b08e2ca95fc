package io.gallero.sdk.ui.view.workflow

import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalnezo.app.android.R
import io.gallero.sdk.core.contourdetector.DetectionResult
import io.gallero.sdk.ui.FadeAnimationView
import io.gallero.sdk.ui.camera.GalleroCameraContainerView
import io.gallero.sdk.ui.camera.ShutterButton
import io.gallero.sdk.ui.utils.CheckableFrameLayout
import io.gallero.sdk.ui.utils.CheckableImageButton
import io.gallero.sdk.ui.view.widget.CancelView
import unnamed.AutoSnappingController
import unnamed.CameraModule
import unnamed.CameraOrientationMode
import unnamed.CameraPermissionViewBinding
import unnamed.CameraPermissionViewModel
import unnamed.CameraPreviewMode
import unnamed.ProcessingOutcome
import unnamed.WorkflowCameraViewBinding
import unnamed.WorkflowCameraViewModel
import unnamed.WorkflowFrameHandler
import unnamed.WorkflowScannersFactory

/**
 * A view that presents a workflow page for scanning.
 */
class WorkflowCameraView(
        context: Context,
        attrs: AttributeSet,
) : FrameLayout(context, attrs) {

    /**
     * Builds the binding by hand; each required child is looked up and a missing one aborts
     * construction through missingView.
     */
    val binding: WorkflowCameraViewBinding = run {
        val view = LayoutInflater.from(context)
                .inflate(R.layout.gallero_sdk_workflow_camera_view, this, false)
        addView(view)

        val cameraHolder = view.findViewById<ConstraintLayout>(R.id.cameraHolder)
                ?: return@run missingView(view, R.id.cameraHolder)

        val cameraPermissionView = view.findViewById<View>(R.id.camera_permission_view)
                ?: return@run missingView(view, R.id.camera_permission_view)

        val permissionBinding = CameraPermissionViewBinding.bind(cameraPermissionView)

        // The inflated root itself is cast to ConstraintLayout, so the layout's root must be one
        // or this throws ClassCastException.
        val cameraScreenHolder = view as ConstraintLayout

        val cameraTopToolbar = view.findViewById<Toolbar>(R.id.cameraTopToolbar)
                ?: return@run missingView(view, R.id.cameraTopToolbar)

        val cancelView = view.findViewById<CancelView>(R.id.cancelView)
                ?: return@run missingView(view, R.id.cancelView)

        val fadeAnimationView = view.findViewById<FadeAnimationView>(R.id.fade_animation_view)
                ?: return@run missingView(view, R.id.fade_animation_view)

        val finderMessage = view.findViewById<TextView>(R.id.finder_message)
                ?: return@run missingView(view, R.id.finder_message)

        val finderOverlay = view.findViewById<WorkflowFinderOverlayView>(R.id.finder_overlay)
                ?: return@run missingView(view, R.id.finder_overlay)

        val finderTitle = view.findViewById<TextView>(R.id.finder_title)
                ?: return@run missingView(view, R.id.finder_title)

        val flashBtn = view.findViewById<CheckableFrameLayout>(R.id.flashBtn)
                ?: return@run missingView(view, R.id.flashBtn)

        val flashIcon = view.findViewById<CheckableImageButton>(R.id.flash_icon)
                ?: return@run missingView(view, R.id.flash_icon)

        val hint = view.findViewById<TextView>(R.id.hint)
                ?: return@run missingView(view, R.id.hint)

        val infoBottomBar = view.findViewById<LinearLayout>(R.id.info_bottom_bar)
                ?: return@run missingView(view, R.id.info_bottom_bar)

        val polygonView = view.findViewById<WorkflowPolygonView>(R.id.polygonView)
                ?: return@run missingView(view, R.id.polygonView)

        val progressView = view.findViewById<ProgressBar>(R.id.progressView)
                ?: return@run missingView(view, R.id.progressView)

        val cameraView = view.findViewById<GalleroCameraContainerView>(R.id.gallero_camera_view)
                ?: return@run missingView(view, R.id.gallero_camera_view)

        val shutterBtn = view.findViewById<ShutterButton>(R.id.shutterBtn)
                ?: return@run missingView(view, R.id.shutterBtn)

        WorkflowCameraViewBinding(
                cameraScreenHolder,
                cameraHolder,
                permissionBinding,
                cameraTopToolbar,
                cancelView,
                fadeAnimationView,
                finderMessage,
                finderOverlay,
                finderTitle,
                flashBtn,
                flashIcon,
                hint,
                infoBottomBar,
                polygonView,
                progressView,
                cameraView,
                shutterBtn,
        )
    }

    var hintTooDark: String = ""
    var hintTooNoisy: String = ""
    var hintNothingDetected: String = ""
    var hintBadAspectRatio: String = ""
    var hintBadAngles: String = ""
    var hintOffCenter: String = ""
    var hintTooSmall: String = ""
    var hintDontMove: String = ""

    /**
     * Created on the constructing thread, so posted work runs on that thread's looper.
     */
    private val handler = Handler()

    /**
     * These lateinit properties must be assigned before any click listener or result handler
     * fires, or access throws UninitializedPropertyAccessException.
     */
    internal lateinit var permissionViewModel: CameraPermissionViewModel

    internal lateinit var viewModel: WorkflowCameraViewModel

    internal lateinit var autoSnappingController: AutoSnappingController

    internal lateinit var workflowFrameHandler: WorkflowFrameHandler

    internal var lastResult: WorkflowFrameHandler.FrameProcessingResult? = null

    lateinit var permissionBinding: CameraPermissionViewBinding

    /**
     * Sets the workflow scanners factory used by the frame handler.
     */
    var workflowScannersFactory: WorkflowScannersFactory?
        get() {
            // Write-only: the getter always returns null
            return null
        }
        set(value) {
            // A null factory is ignored and leaves the frame handler's current factory in place;
            // workflowFrameHandler must already be initialised.
            value?.let {
                workflowFrameHandler.scannersFactory = it
            }
        }

    /**
     * Returns Nothing so it can end the binding builder from an elvis branch; the message carries
     * the full resource name.
     */
    private fun missingView(view: View, viewId: Int): Nothing {
        val name = view.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: $name")
    }

    internal inner class WorkflowResultHandler : WorkflowFrameHandler.ResultHandler {
        override fun handle(outcome: ProcessingOutcome<*>) {
            when (outcome) {
                is ProcessingOutcome.Failure -> viewModel.onFrameProcessingError() // an exception occurred during the preprocessing
                is ProcessingOutcome.Success -> {
                    // Unchecked cast: Success results routed here are assumed to carry a
                    // FrameProcessingResult.
                    val result = outcome as ProcessingOutcome.Success<WorkflowFrameHandler.FrameProcessingResult>
                    val frameProcessingResult = result.value
                    // Frames without a scanner result are dropped before reaching the view model.
                    val workflowScannerResult = frameProcessingResult.workflowScannerResult
                            ?: return

                    val needsHint = workflowScannerResult.status().needsHint()
                    // Compared against false so a not-yet-set LiveData value (null) does not show
                    // the hint.
                    if (needsHint && viewModel.hintSuppressed().value == false) {
                        // Posted because handle may run off the UI thread; lastResult, the hint
                        // and its hide timer are changed on the view's thread.
                        binding.hint.post {
                            // Show the hint for this frame with the text for its detection result
                            lastResult = frameProcessingResult
                            binding.hint.text = when (frameProcessingResult.detectionResult) {
                                DetectionResult.OK -> hintDontMove
                                DetectionResult.OK_BUT_TOO_SMALL -> hintTooSmall
                                DetectionResult.OK_BUT_BAD_ANGLES -> hintBadAngles
                                DetectionResult.OK_BUT_BAD_ASPECT_RATIO -> hintBadAspectRatio
                                DetectionResult.OK_OFF_CENTER -> hintOffCenter
                                DetectionResult.ERROR_NOTHING_DETECTED -> hintNothingDetected
                                DetectionResult.ERROR_TOO_DARK -> hintTooDark
                                DetectionResult.ERROR_TOO_NOISY -> hintTooNoisy
                                else -> ""
                            }
                            binding.hint.visibility = View.VISIBLE
                            // Hides the hint 5000 ms after the last frame that showed it; passing
                            // null also drops the hide posted for the previous frame.
                            this@WorkflowCameraView.handler.removeCallbacksAndMessages(null)
                            this@WorkflowCameraView.handler.postDelayed(hideHintAction, 5000)
                        }
                    }
                    viewModel.onFrameProcessed(frameProcessingResult)
                }
            }
        }
    }

    internal val workflowResultHandler = WorkflowResultHandler()

    /**
     * Undoes the post in WorkflowResultHandler: hides the hint and clears the stored frame
     * together.
     */
    internal val hideHintAction = {
        binding.hint.visibility = View.GONE
        lastResult = null
    }

    init {
        permissionBinding = binding.cameraPermissionView

        binding.cancelView.setOnClickListener {
            viewModel.onCancelClicked()
        }
        binding.flashBtn.setOnClickListener {
            viewModel.onFlashClicked()
        }
        binding.shutterBtn.setOnClickListener {
            // Disabled at once so repeated taps cannot trigger a second capture.
            binding.shutterBtn.isEnabled = false
            binding.galleroCameraView.j()
        }
        permissionBinding.permissionButton.setOnClickListener {
            permissionViewModel.requestPermission()
        }

        // INVISIBLE rather than GONE keeps the button's space so the surrounding layout does not
        // shift.
        binding.flashBtn.visibility = if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding.galleroCameraView.r()
    }

    /**
     * Modifies the sensitivity of the document autosnapping.
     */
    fun setAutosnappingSensitivity(sensitivity: Float) {
        autoSnappingController.setSensitivity(sensitivity)
    }

    /**
     * Changes the camera module of the camera view.
     */
    fun setCameraModule(cameraModule: CameraModule) {
        binding.galleroCameraView.setCameraModule(cameraModule)
    }

    /**
     * Changes the camera preview mode.
     */
    fun setCameraPreviewMode(cameraPreviewMode: CameraPreviewMode) {
        binding.galleroCameraView.setPreviewMode(cameraPreviewMode)
    }

    /**
     * Changes the camera view orientation mode
     */
    fun setCameraOrientationMode(cameraOrientationMode: CameraOrientationMode) {
        when (cameraOrientationMode) {
            CameraOrientationMode.PORTRAIT -> binding.galleroCameraView.l()
            CameraOrientationMode.LANDSCAPE -> binding.galleroCameraView.h()
            else -> Unit
        }
    }

    companion object {

        @JvmField
        internal val DEFAULT_FLAG = 0b0000

        @JvmStatic
        fun updateFlashState(view: WorkflowCameraView, enabled: Boolean) {
            // Only toggles when the view model reports flash available; a null value counts as
            // unavailable.
            if (view.viewModel.flashAvailable().value == true) {
                view.binding.flashBtn.isChecked = enabled
                view.binding.galleroCameraView.p(enabled)
            }
        }
    }
}
