package io.gallero.sdk.ui.view.camera

import android.content.Context
import android.os.Handler
import android.transition.Slide
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope

import com.dalnezo.app.android.R

import io.gallero.sdk.core.contourdetector.ContourDetector
import io.gallero.sdk.core.contourdetector.DetectionStatus
import io.gallero.sdk.docdetection.ui.DocumentScannerView
import io.gallero.sdk.ui.FadeAnimationView
import io.gallero.sdk.ui.camera.ShutterButton
import io.gallero.sdk.ui.utils.CheckableFrameLayout
import io.gallero.sdk.ui.utils.CheckableImageButton
import io.gallero.sdk.ui.view.widget.CancelView

import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import unnamed.CameraListener
import unnamed.CameraModule
import unnamed.CameraOrientationMode
import unnamed.CameraPreviewMode
import unnamed.CameraStartedAction
import unnamed.CaptureInfo
import unnamed.CheckModule
import unnamed.ClickActionListener
import unnamed.ClickRouter
import unnamed.ContourStatusListener
import unnamed.DocumentScannerCameraViewModel
import unnamed.FlashViewHolder
import unnamed.PermissionBinding
import unnamed.ProcessingFinishedAction
import unnamed.ProcessingStartedAction
import unnamed.ScannerViewClickListener
import unnamed.ViewBindingUtils
import unnamed.findLifecycleOwner
import unnamed.setupToolbar

class FinderDocumentScannerCameraView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

  companion object {
    private val DEFAULT_STATE = 0
  }

  var binding: FlashViewHolder
  var permissionBinding: PermissionBinding
  private lateinit var viewModel: DocumentScannerCameraViewModel
  private var scanner: CheckModule? = null

  // Toggles the polygon view.
  var polygonViewEnabled = false

  private var detectionStatus: DetectionStatus? = null

  private val handler = Handler()

  /**
   * Clears the cached status so the next detection result always repaints the hint.
   */
  private val hintResetAction = {
    binding.hintView.visibility = View.GONE
    detectionStatus = null
  }

  var hintTooDark: String = ""

  var hintTooNoisy: String = ""

  var hintOffCenter: String = ""

  var hintNothingDetected: String = ""

  var hintBadAspectRatio: String = ""

  var hintBadAngles: String = ""

  var hintTooSmall: String = ""

  var hintDontMove: String = ""

  var finderViewEnabled = true

  /**
   * Changing this before bindViewModel only stores the flag; the aspect ratios are applied later
   * by the flashState collector, which reads this flag on each emission. After binding, false
   * clears the required ratios with an empty list.
   */
  var lockDocumentAspectRatioToFinder = true
    set(value) {
      if (::viewModel.isInitialized) {
        if (value) {
          binding.scannerView.viewController.setRequiredAspectRatios(viewModel.flashState.value)
        } else {
          binding.scannerView.viewController.setRequiredAspectRatios(emptyList())
        }
      }

      field = value
    }

  data class CameraViewState(
      val autoSnapping: Boolean,
      val forceUserGuidance: Boolean,
      val pictureProcessing: Boolean,
      val multiPage: Boolean,
  )

  /**
   * Applies the combined flags to the UI. While a picture is processing, guidance, auto snapping,
   * the polygon, the hint and the shutter are switched off and the method returns early, so none
   * of the later preview steps run until processing ends.
   */
  private suspend fun applyViewState(state: CameraViewState) {
    binding.progressView.isVisible = state.pictureProcessing
    binding.flashButton.isEnabled = !state.pictureProcessing
    binding.shutterButton.isEnabled = !state.pictureProcessing

    if (state.pictureProcessing) {
      // Hide irrelevant guiding overlays
      binding.scannerView.viewController.setUserGuidanceEnabled(false)
      binding.scannerView.viewController.setAutoSnappingEnabled(false)

      binding.fadeView.post(ProcessingStartedAction(binding.fadeView, 1))

      binding.scannerView.polygonConfiguration.setPolygonEnabled(false)
      binding.hintView.isVisible = false

      TransitionManager.beginDelayedTransition(binding.transitionRoot, Slide())
      binding.shutterButton.isVisible = false
      return
    }

    binding.fadeView.post(ProcessingFinishedAction(binding.fadeView, 2))

    /**
     * Guidance and the polygon stay on if either auto snapping or forced guidance is set; the
     * polygon also needs polygonViewEnabled.
     */
    val isAutoCaptureCombined = state.autoSnapping || state.forceUserGuidance
    binding.scannerView.polygonConfiguration.setPolygonEnabled(polygonViewEnabled && isAutoCaptureCombined)
    binding.scannerView.finderViewController.setFinderEnabled(finderViewEnabled)
    binding.scannerView.viewController.setUserGuidanceEnabled(isAutoCaptureCombined)

    // Shutter animation follows auto snapping
    if (state.autoSnapping) {
      binding.shutterButton.a = 1
      binding.shutterButton.a()
      binding.shutterButton.b.start()
      binding.shutterButton.c.start()

      findLifecycleOwner(this)
          ?.lifecycleScope
          ?.launch { }
    } else {
      binding.shutterButton.a = 2
      binding.shutterButton.a()
      binding.shutterButton.b.cancel()
      binding.shutterButton.c.cancel()
    }
    binding.scannerView.viewController.setAutoSnappingEnabled(state.autoSnapping)

    binding.topToolbar.isVisible = true

    binding.scannerView.viewController
        .resetFocus()
    binding.scannerView.viewController
        .startPreview()

    /**
     * The shutter is only brought back when multi-page mode has not turned auto capture on;
     * otherwise it stays hidden from the processing branch.
     */
    if (!viewModel.isAutoCaptureEnabledByMultiPageMode) {
      TransitionManager.beginDelayedTransition(binding.transitionRoot, Slide())
      binding.shutterButton.isVisible = true
    }
  }

  /**
   * Flash state is pushed to the button and camera only while isLoading is true; calls at other
   * times are ignored, which is why the isLoading collector re-syncs from isCapturing.
   */
  private fun syncFlashState(enabled: Boolean) {
    if (viewModel.isLoading.value) {
      binding.flashButton.isChecked = enabled
      binding.scannerView.viewController.setFlashEnabled(enabled)
    }
  }

  init {
    val inflater = LayoutInflater.from(context)
    val inflatedView = inflater.inflate(R.layout.gallero_sdk_finder_view, this, false)
    addView(inflatedView)

    // Fails construction with the resource name of the first required child missing from the
    // inflated layout.
    fun missingView(id: Int): Nothing = throw NullPointerException(
      "Missing required view with ID: ".plus(
        inflatedView.resources.getResourceName(id)
      )
    )

    val permissionView = ViewBindingUtils.findChildViewById(R.id.camera_permission_view, inflatedView)
        ?: missingView(R.id.camera_permission_view)
    val cameraPermissionView = PermissionBinding.bind(permissionView)
    // The root of the inflated layout must be a ConstraintLayout or this cast throws.
    val rootLayout = inflatedView as ConstraintLayout
    val topToolbar = ViewBindingUtils.findChildViewById(R.id.cameraTopToolbar, inflatedView) as Toolbar?
        ?: missingView(R.id.cameraTopToolbar)
    val cancelView = ViewBindingUtils.findChildViewById(R.id.cancel, inflatedView) as CancelView?
        ?: missingView(R.id.cancel)
    val scannerView = ViewBindingUtils.findChildViewById(R.id.document_scanner_view, inflatedView) as DocumentScannerView?
        ?: missingView(R.id.document_scanner_view)
    val fadeView = ViewBindingUtils.findChildViewById(R.id.fade_animation_view, inflatedView) as FadeAnimationView?
        ?: missingView(R.id.fade_animation_view)
    val flashButton = ViewBindingUtils.findChildViewById(R.id.flashBtn, inflatedView) as CheckableFrameLayout?
        ?: missingView(R.id.flashBtn)
    val flashIcon = ViewBindingUtils.findChildViewById(R.id.flash_icon, inflatedView) as CheckableImageButton?
        ?: missingView(R.id.flash_icon)
    val hintView = ViewBindingUtils.findChildViewById(R.id.hint, inflatedView) as TextView?
        ?: missingView(R.id.hint)
    val progressView = ViewBindingUtils.findChildViewById(R.id.progressView, inflatedView) as ProgressBar?
        ?: missingView(R.id.progressView)
    val shutterButton = ViewBindingUtils.findChildViewById(R.id.shutterBtn, inflatedView) as ShutterButton?
        ?: missingView(R.id.shutterBtn)

    binding = FlashViewHolder(
      rootLayout,
      cameraPermissionView,
      rootLayout,
      topToolbar,
      cancelView,
      scannerView,
      fadeView,
      flashButton,
      flashIcon,
      hintView,
      progressView,
      shutterButton
    )
    permissionBinding = binding.cameraPermissionView

    binding.scannerView.finderViewController.setupToolbar(binding.topToolbar)

    binding.cancelView.setOnClickListener(ClickActionListener(this, 1))
    binding.flashButton.setOnClickListener(ClickRouter(this, 2))
    permissionBinding.permissionButton.setOnClickListener(ScannerViewClickListener(this, 1))
    // The flash button is hidden on devices that report no camera flash feature.
    binding.flashButton.isVisible = context.packageManager.hasSystemFeature("android.hardware.camera.flash")

    // Uses the field defaults here because setters called after construction have not run yet;
    // applyViewState applies the current values again later.
    binding.scannerView.polygonConfiguration.setPolygonEnabled(polygonViewEnabled)
    binding.scannerView.finderViewController.setFinderEnabled(finderViewEnabled)
    // With the finder on, the hint is moved from the root layout into a new placeholder, keeping
    // its layout params, and handed to the finder controller. This is decided once at
    // construction, so setting finderViewEnabled later does not move the hint back.
    if (finderViewEnabled) {
      // Move the hint into the finder placeholder
      val hint = binding.hintView
      val layoutParams = hint.layoutParams
      binding.rootLayout.removeView(hint)
      val placeholder = ConstraintLayout(context)
      placeholder.addView(hint, layoutParams)
      binding.scannerView.finderViewController.setFinderPlaceholder(placeholder)
    }
  }

  fun bindViewModel(viewModel: DocumentScannerCameraViewModel) {
    this.viewModel = viewModel

    setContourDetector(viewModel.contourDetector)

    // All collectors run in the lifecycle scope of the owner found from this view; if no owner is
    // found, none of the view model state is observed.
    findLifecycleOwner(this)?.lifecycleScope?.also { appScope ->
      viewModel.isLoading.onEach {
        syncFlashState(viewModel.isCapturing.value)
      }.launchIn(appScope)
      viewModel.isTorchEnabled.onEach { enabled ->
        syncFlashState(enabled)
      }.launchIn(appScope)
      viewModel.isCapturing.onEach { isCapturing ->
        syncFlashState(isCapturing)
      }.launchIn(appScope)
      viewModel.flashState.onEach { flashState ->
        if (lockDocumentAspectRatioToFinder) {
          binding.scannerView.viewController.setRequiredAspectRatios(flashState)
        }
      }.launchIn(appScope)
      // Any change in one of the four flows rebuilds the whole state and reapplies it, so
      // applyViewState must cope with being called repeatedly with unchanged values.
      combine(
          viewModel.autoCaptureEnabled,
          viewModel.forceDocumentGuidance,
          viewModel.isCapturingImage,
          viewModel.isMultiPage
      ) { autoSnapping, forceUserGuidance, pictureProcessing, multiPage ->
        CameraViewState(autoSnapping, forceUserGuidance, pictureProcessing, multiPage)
      }.onEach { state ->
        applyViewState(state)
      }.launchIn(appScope)
      // Hint text is rewritten only when the status differs from the last one shown, so repeated
      // frames with the same status leave the view alone. When neither auto snapping nor forced
      // guidance is on, the hint is hidden and the remembered status cleared, so the next status
      // after re-enabling always shows. An unmapped status shows an empty but visible hint.
      combine(
          viewModel.autoCaptureEnabled,
          viewModel.forceDocumentGuidance,
          viewModel.detectionStatusFlow
      ) { autoSnapping, forceUserGuidance, status ->
        if (!autoSnapping && !forceUserGuidance) {
          hintResetAction()
        } else if (status != detectionStatus) {
          detectionStatus = status
          binding.hintView.text = when (status) {
            DetectionStatus.OK -> hintDontMove
            DetectionStatus.OK_BUT_TOO_SMALL -> hintTooSmall
            DetectionStatus.OK_BUT_BAD_ANGLES -> hintBadAngles
            DetectionStatus.OK_BUT_BAD_ASPECT_RATIO -> hintBadAspectRatio
            DetectionStatus.ERROR_NOTHING_DETECTED -> hintNothingDetected
            DetectionStatus.ERROR_TOO_NOISY -> hintTooNoisy
            DetectionStatus.OK_OFF_CENTER -> hintOffCenter
            DetectionStatus.ERROR_TOO_DARK -> hintTooDark
            else -> ""
          }
          binding.hintView.isVisible = true
        }
      }.launchIn(appScope)
      viewModel.errorState.onEach { hasError ->
        permissionBinding.root.isVisible = hasError
      }.launchIn(appScope)
      viewModel.isBusy.onEach { isBusy ->
        if (isBusy) {
          binding.progressView.visibility = View.VISIBLE
        } else {
          binding.progressView.visibility = View.GONE
        }
      }.launchIn(appScope)

      viewModel.keyEventFlow.onEach { event ->
        binding.shutterButton.dispatchKeyEvent(event)
      }.launchIn(appScope)
    }
  }

  private fun setContourDetector(contourDetector: ContourDetector) {
    // bindViewModel must have set viewModel before the camera starts, because onCameraStarted
    // reads it.
    binding.scannerView.b(contourDetector, ContourStatusListener(this), object : CameraListener {
      override fun onCameraStarted() {
        // Shutter sound and flash are reapplied on each camera start, since the camera may come up
        // after the flows have already emitted.
        binding.scannerView.cameraConfiguration.setShutterSoundEnabled(viewModel.isEnabled.value)
        syncFlashState(viewModel.isCapturing.value)

        viewModel.resetCapturingState()

        // Runs the started action one second after the camera starts, not at once.
        binding.scannerView.postDelayed(CameraStartedAction(this@FinderDocumentScannerCameraView, 3), 1000L)
      }

      override fun onPictureTaken(image: ByteArray, captureInfo: CaptureInfo) {
        viewModel.onPictureTaken(image, captureInfo)
      }
    })
  }

  /**
   * The preview is stopped before the superclass detaches the view.
   */
  public override fun onDetachedFromWindow() {
    binding.scannerView.viewController.stopPreview()
    super.onDetachedFromWindow()
  }

  fun setCameraModule(cameraModule: CameraModule) {
    binding.scannerView.cameraConfiguration.setCameraModule(cameraModule)
  }

  fun setCameraOrientationMode(cameraOrientationMode: CameraOrientationMode) {
    binding.scannerView.cameraConfiguration.setCameraOrientationMode(cameraOrientationMode)
  }

  fun setCameraPreviewMode(cameraPreviewMode: CameraPreviewMode) {
    binding.scannerView.cameraConfiguration.setCameraPreviewMode(cameraPreviewMode)
  }
}
