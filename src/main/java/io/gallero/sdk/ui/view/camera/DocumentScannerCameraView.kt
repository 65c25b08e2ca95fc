package io.gallero.sdk.ui.view.camera

import android.content.Context
import android.content.pm.PackageManager
import android.os.Handler
import android.transition.Slide
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.dalnezo.app.android.R

import io.gallero.sdk.core.contourdetector.ContourDetector
import io.gallero.sdk.core.contourdetector.DetectionStatus

import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import unnamed.AutoSnapClickListener
import unnamed.AutoSnapCoroutine
import unnamed.CameraCallback
import unnamed.CameraModule
import unnamed.CameraOpenedAction
import unnamed.CameraOrientationMode
import unnamed.CameraPreviewMode
import unnamed.CancelButtonStateCollector
import unnamed.CancelClickListener
import unnamed.CaptureInfo
import unnamed.ContourDetectionCallback
import unnamed.DetectionStatusCollector
import unnamed.DocumentScannerCameraViewModel
import unnamed.EventsCollector
import unnamed.FinderStateCollector
import unnamed.FlashAvailableCollector
import unnamed.FlashClickListener
import unnamed.HintStateCollector
import unnamed.MultiPageClickListener
import unnamed.MultiPageCollector
import unnamed.PagesCollector
import unnamed.PermissionBinding
import unnamed.PermissionClickListener
import unnamed.ProcessingFinishedFadeAction
import unnamed.ProcessingStartedFadeAction
import unnamed.SaveButtonStateCollector
import unnamed.SaveClickListener
import unnamed.ScannerLayoutBinding
import unnamed.TorchCollector
import unnamed.placeBelow

class DocumentScannerCameraView : FrameLayout {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.gallero_sdk_camera_view, this, false)
        addView(view)
        binding = ScannerLayoutBinding.bind(view)
        permissionBinding = binding.cameraPermissionView
        val finderViewController = binding.documentScannerView.finderViewController
        finderViewController.placeBelow(binding.cameraTopToolbar)
        binding.cancelBtn.setOnClickListener(CancelClickListener(this, 0))
        binding.saveBtn.setOnClickListener(SaveClickListener(this, 0))
        binding.autoSnapBtn.setOnClickListener(AutoSnapClickListener(this, 1))
        binding.multiPageBtn.setOnClickListener(MultiPageClickListener(this, 0))
        binding.flashBtn.setOnClickListener(FlashClickListener(this, 0))
        permissionBinding.permissionButton.setOnClickListener(PermissionClickListener(this, 0))
        // The flash button is hidden up front on devices without a camera flash feature, before
        // any view model is bound.
        val hasFlash = context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)
        binding.flashBtn.visibility = if (hasFlash) View.VISIBLE else View.GONE
    }

    /**
     * Hides the hint and clears the stored status, so the next detection status is treated as new
     * rather than a repeat.
     */
    private val hideNotificationAction: () -> Unit = {
        binding.hint.visibility = View.GONE
        detectionStatus = null
    }

    private val handler = Handler()

    var binding: ScannerLayoutBinding

    var permissionBinding: PermissionBinding

    private lateinit var viewModel: DocumentScannerCameraViewModel

    var pageText: String = ""

    var pageTextContentDescription: String = ""

    var hintTooDark: String = ""
    var hintTooNoisy: String = ""
    var hintNothingDetected: String = ""
    var hintBadAspectRatio: String = ""
    var hintBadAngles: String = ""
    var hintTooSmall: String = ""
    var hintDontMove: String = ""

    private var detectionStatus: DetectionStatus? = null

    /**
     * Renders one combined snapshot of the view model's auto-snap, guidance, processing and
     * multi-page flows; runs on every emission, so every branch must set all state it depends on.
     */
    private suspend fun updateViewState(state: CameraViewState) {
        binding.progressView.visibility = if (state.pictureProcessing) View.VISIBLE else View.GONE
        // Every capture control is disabled during processing so no second capture or mode change
        // starts while the first image is being handled.
        val controlsEnabled = !state.pictureProcessing
        binding.flashBtn.isEnabled = controlsEnabled
        binding.autoSnapBtn.isEnabled = controlsEnabled
        binding.multiPageBtn.isEnabled = controlsEnabled
        binding.shutterBtn.isEnabled = controlsEnabled
        binding.saveBtn.isEnabled = controlsEnabled
        // While a picture is processing, guidance and the polygon are turned off and the shutter
        // is hidden, and the method returns before the auto-snap and toolbar handling below, so
        // none of it runs until processing ends.
        if (state.pictureProcessing) {
            binding.documentScannerView.viewController.b(false)
            binding.documentScannerView.viewController.a(false)
            val fadeAnimationView = binding.fadeAnimationView
            fadeAnimationView.post(ProcessingStartedFadeAction(fadeAnimationView, 1))
            binding.documentScannerView.polygonConfiguration.a(false)
            binding.hint.visibility = View.GONE
            TransitionManager.beginDelayedTransition(binding.cameraLayout, Slide())
            binding.shutterBtn.visibility = View.GONE
            return
        }
        val fadeAnimationView = binding.fadeAnimationView
        fadeAnimationView.post(ProcessingFinishedFadeAction(fadeAnimationView, 2))

        binding.autoSnapBtn.isChecked = state.autoSnapping
        // Polygon and guidance are shown while auto snapping or when guidance is forced
        val showGuidance = state.autoSnapping || state.forceUserGuidance
        binding.documentScannerView.polygonConfiguration.a(showGuidance)
        binding.documentScannerView.viewController.b(showGuidance)
        // Turning auto snapping on or off must set the shutter button mode and start or cancel
        // both of its animators together, or the animators keep running in the wrong mode.
        if (state.autoSnapping) {
            val shutterButton = binding.shutterBtn
            shutterButton.a = 1
            shutterButton.a()
            shutterButton.b.start()
            shutterButton.c.start()
            // Without a lifecycle owner in the view tree the auto-snap coroutine is never
            // launched; the shutter still shows the auto-snap mode.
            findViewTreeLifecycleOwner()?.let { owner ->
                owner.lifecycleScope.launch(block = AutoSnapCoroutine(this, null))
            }
        } else {
            val shutterButton = binding.shutterBtn
            shutterButton.a = 2
            shutterButton.a()
            shutterButton.b.cancel()
            shutterButton.c.cancel()
            binding.documentScannerView.viewController.a(false)
        }

        binding.multiPageBtn.isChecked = viewModel.isMultiPage.value
        binding.cameraTopToolbar.visibility = View.VISIBLE
        // Camera of the scanner view
        binding.documentScannerView.d.d.e()
        binding.documentScannerView.d.d.n()
        // The shutter is shown again only when the view model does not ask for it to stay hidden,
        // so a hidden shutter stays hidden after processing.
        if (!viewModel.isShutterButtonHidden) {
            TransitionManager.beginDelayedTransition(binding.cameraLayout, Slide())
            binding.shutterBtn.visibility = View.VISIBLE
        }
    }

    /**
     * Flash requests are ignored when the view model reports no flash, so neither the button state
     * nor the camera torch changes on devices without one.
     */
    private fun setFlashChecked(checked: Boolean) {
        if (viewModel.isFlashAvailable.value) {
            binding.flashBtn.isChecked = checked
            binding.documentScannerView.d.d.p(checked)
        }
    }

    private fun setContourDetector(detector: ContourDetector) {
        binding.documentScannerView.b(detector, ContourDetectionCallback(this, 1), object : CameraCallback {
            // Runs once the camera opens: shutter sound and torch are applied from the current
            // view model values because the camera may open after those values were emitted.
            override fun a() {
                val shutterSoundEnabled = viewModel.shutterSoundEnabled.value
                binding.documentScannerView.d.d.setShutterSound(shutterSoundEnabled)
                setFlashChecked(viewModel.isTorchEnabled.value)
                viewModel.onCameraOpened()
                // The follow-up action runs one second after opening, not immediately.
                binding.documentScannerView.postDelayed(CameraOpenedAction(this@DocumentScannerCameraView, 2), 1000L)
            }

            override fun b(image: ByteArray, captureInfo: CaptureInfo) {
                viewModel.onPictureTaken(image, captureInfo)
            }
        })
    }

    /**
     * Must be called before any method that reads viewModel, since it is lateinit and those would
     * throw before assignment.
     */
    fun bindViewModel(viewModel: DocumentScannerCameraViewModel) {
        this.viewModel = viewModel
        setContourDetector(viewModel.contourDetector)

        // All collectors share the owner's lifecycle scope, so they stop with it; if the view is
        // not yet attached to a lifecycle owner, nothing is collected and the view never updates.
        findViewTreeLifecycleOwner()?.let { owner ->
            val lifecycleScope = owner.lifecycleScope
            viewModel.isFlashAvailable.onEach(FlashAvailableCollector(this, null)).launchIn(lifecycleScope)
            viewModel.pages.onEach(PagesCollector(this, null)).launchIn(lifecycleScope)
            viewModel.isTorchEnabled.onEach(TorchCollector(this, null)).launchIn(lifecycleScope)
            viewModel.isMultiPage.onEach(MultiPageCollector(this, null)).launchIn(lifecycleScope)
            // The view state is rebuilt whenever any of the four flows emits, and only after each
            // has emitted at least once.
            combine(
                viewModel.isAutoSnapping,
                viewModel.forceUserGuidance,
                viewModel.isPictureProcessing,
                viewModel.isMultiPage
            ) { autoSnapping, forceUserGuidance, pictureProcessing, multiPage ->
                CameraViewState(autoSnapping, forceUserGuidance, pictureProcessing, multiPage)
            }.onEach { updateViewState(it) }.launchIn(lifecycleScope)
            // Detection status is shown only through this combination with auto-snap and forced
            // guidance, so the hint reacts to both mode changes and new detections.
            combine(
                viewModel.isAutoSnapping,
                viewModel.forceUserGuidance,
                viewModel.detectionStatus,
                DetectionStatusCollector(this, null)
            ).launchIn(lifecycleScope)
            viewModel.saveButtonState.onEach(SaveButtonStateCollector(this, null)).launchIn(lifecycleScope)
            viewModel.cancelButtonState.onEach(CancelButtonStateCollector(this, null)).launchIn(lifecycleScope)
            viewModel.hintState.onEach(HintStateCollector(this, null)).launchIn(lifecycleScope)
            viewModel.finderState.onEach(FinderStateCollector(this, null)).launchIn(lifecycleScope)
            viewModel.events.onEach(EventsCollector(this, null)).launchIn(lifecycleScope)
        }
    }

    /**
     * The camera is released before the view detaches so it is not left open once the view leaves
     * the window.
     */
    override fun onDetachedFromWindow() {
        binding.documentScannerView.d.d.r()
        super.onDetachedFromWindow()
    }

    fun setCameraModule(cameraModule: CameraModule) {
        binding.documentScannerView.d.d.setCameraModule(cameraModule)
    }

    fun setCameraOrientationMode(cameraOrientationMode: CameraOrientationMode) {
        binding.documentScannerView.cameraConfiguration.a(cameraOrientationMode)
    }

    fun setCameraPreviewMode(cameraPreviewMode: CameraPreviewMode) {
        binding.documentScannerView.d.d.setPreviewMode(cameraPreviewMode)
    }

    /**
     * Snapshot passed to updateViewState; as a data class, equal consecutive snapshots compare
     * equal.
     */
    data class CameraViewState(
        val autoSnapping: Boolean,
        val forceUserGuidance: Boolean,
        val pictureProcessing: Boolean,
        val multiPage: Boolean
    )
}
