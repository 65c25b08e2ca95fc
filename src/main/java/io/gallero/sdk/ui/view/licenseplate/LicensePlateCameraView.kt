package io.gallero.sdk.ui.view.licenseplate

import android.content.Context
import android.content.pm.PackageManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import io.gallero.sdk.AspectRatio
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import unnamed.ActivityTimeoutTracker
import unnamed.CameraModule
import unnamed.CameraOrientationMode
import unnamed.CameraPermissionViewBinding
import unnamed.CameraPermissionViewModel
import unnamed.CameraPreviewMode
import unnamed.FinderDescriptionBinding
import unnamed.FinderOverlayUtils
import unnamed.FrameResult
import unnamed.LicensePlateFrameHandler
import unnamed.LicensePlateScanResult
import unnamed.LicensePlateScanner
import unnamed.GalleroSdkLicensePlateCameraViewBinding
import unnamed.ScannerState

class LicensePlateCameraView(context: Context, attrs: AttributeSet) :
    FrameLayout(context, attrs), LicensePlateFrameHandler.ResultHandler {

    private lateinit var viewModel: ScannerState
    private lateinit var cameraPermissionViewModel: CameraPermissionViewModel
    private lateinit var frameHandler: LicensePlateFrameHandler
    private val activityTimeoutTracker = ActivityTimeoutTracker(context)

    internal var binding: GalleroSdkLicensePlateCameraViewBinding =
        GalleroSdkLicensePlateCameraViewBinding.inflate(LayoutInflater.from(context), this, true)
    internal var permissionBinding: CameraPermissionViewBinding = binding.cameraPermissionView
    internal var descriptionBinding: FinderDescriptionBinding = FinderDescriptionBinding.bind(binding.root)

    init {
        binding.cancelView.setOnClickListener { viewModel.onCancelClicked() }
        binding.flashBtn.setOnClickListener { setFlashOn(binding.flashBtn.isChecked.not()) }
        permissionBinding.enableCameraBtn.setOnClickListener { viewModel.onCameraPermissionClicked() }

        binding.galleroCameraView.setPhysicalZoom(1.4f)
        binding.finderOverlay.run {
            // Finder is fixed to a 4:1 width to height ratio, matching the wide shape of a plate.
            setRequiredAspectRatios(listOf(DEFAULT_ASPECT_RATIO))
        }

        // Hide the flash (torch) button in case the device does not support camera flash/torch:
        binding.flashBtn.visibility =
                if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) View.VISIBLE else View.INVISIBLE

        // Default steady delay of one second before results count; setSignificantShakeDelay
        // overrides it.
        activityTimeoutTracker.delay = 1000L
        FinderOverlayUtils.attachToToolbar(binding.finderOverlay, binding.cameraTopToolbar)
    }

    private fun setLicensePlateScanner(recognizer: LicensePlateScanner) {
        frameHandler = LicensePlateFrameHandler(recognizer).apply {
            binding.galleroCameraView.k(this)
            addResultHandler(this@LicensePlateCameraView)
        }
    }

    fun bindViewModel(viewModel: ScannerState) {
        this.viewModel = viewModel

        // The frame handler is created here, so handle() and the cancel and permission buttons
        // need bindViewModel to have run first, or the lateinit fields throw.
        setLicensePlateScanner(viewModel.scanner)

        // Flows are collected only if a lifecycle owner is already attached; without one,
        // permission, flash and description updates never reach the view.
        findViewTreeLifecycleOwner()?.let { owner ->
            val coroutineScope = owner.lifecycleScope
            viewModel.cameraPermissionGranted.onEach { granted ->
                permissionBinding.root.visibility = if (granted) View.GONE else View.VISIBLE
            }.launchIn(coroutineScope)
            // Pairs availability with the requested state so a change in either re-applies the
            // torch; when flash is unavailable the requested value is ignored.
            combine(viewModel.flashAvailable, viewModel.flashEnabled) { available, enabled ->
                available to enabled
            }.onEach { (available, enabled) ->
                if (available) {
                    setFlashOn(enabled)
                }
            }.launchIn(coroutineScope)
            viewModel.finderDescription.onEach { description ->
                descriptionBinding.finderDescription.text = description
            }.launchIn(coroutineScope)
        }
    }

    /**
     * Results count only once the device has been steady for the tracker delay; a complete
     * successful scan disables the frame handler so no further frames are handled. The method
     * returns false on every path.
     */
    override fun handle(result: FrameResult<LicensePlateScanResult, io.gallero.sdk.f>): Boolean {
        if (activityTimeoutTracker.isSteady()) {
            viewModel.handleResult(result)
            if (result is FrameResult.Success && result.value.isComplete) {
                frameHandler.enabled = false
                return false
            }
        }
        return false
    }

    fun setFlashOn(isFlashOn: Boolean) {
        // Without flash support on the view model, both the toggle state and the camera torch are
        // left unchanged, so a click or a flow update does nothing.
        if (viewModel.flashAvailable.value) {
            binding.flashBtn.isChecked = isFlashOn
            binding.galleroCameraView.p(isFlashOn)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        activityTimeoutTracker.start()
    }

    override fun onDetachedFromWindow() {
        // The camera view is released before the tracker stops and before the superclass detaches
        // the view.
        binding.galleroCameraView.r()
        activityTimeoutTracker.stop()
        super.onDetachedFromWindow()
    }

    fun setCameraModule(cameraModule: CameraModule) {
        binding.galleroCameraView.setCameraModule(cameraModule)
    }

    fun setCameraOrientationMode(cameraOrientationMode: CameraOrientationMode) {
        when (cameraOrientationMode) {
            CameraOrientationMode.PORTRAIT -> binding.galleroCameraView.l()
            CameraOrientationMode.LANDSCAPE -> binding.galleroCameraView.h()
            else -> {}
        }
    }

    fun setCameraPreviewMode(cameraPreviewMode: CameraPreviewMode) =
        binding.galleroCameraView.setPreviewMode(cameraPreviewMode)

    internal fun setSignificantShakeDelay(delay: Long) {
        activityTimeoutTracker.delay = delay
    }

    companion object {
        val DEFAULT_ASPECT_RATIO = AspectRatio(4.0, 1.0)
    }
}
