package io.gallero.sdk.ui.view.multiple_objects

import android.content.Context
import android.content.pm.PackageManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.dalnezo.app.android.R
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import unnamed.CameraModule
import unnamed.CameraOrientationMode
import unnamed.CameraPreviewMode
import unnamed.MultipleObjectsCameraModule
import unnamed.MultipleObjectsCameraViewModel
import unnamed.MultipleObjectsCameraViewModelImpl
import unnamed.MultipleObjectsDetector
import unnamed.MultipleObjectsDetectorBinding
import unnamed.PermissionBinding
import unnamed.PermissionViewModel

class MultipleObjectsCameraView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    private lateinit var cameraViewModel: MultipleObjectsCameraViewModel
    lateinit var permissionViewModel: PermissionViewModel
    private var detector: MultipleObjectsCameraModule? = null
    private lateinit var saveButtonFormat: String

    internal var binding: MultipleObjectsDetectorBinding
    internal var permissionBinding: PermissionBinding
    private val snappedPagesCountFormat: String

    init {
        val root = LayoutInflater.from(context).inflate(R.layout.gallero_sdk_multiple_objects_detector_view, this, false)
        addView(root)

        binding = MultipleObjectsDetectorBinding.bind(root)
        permissionBinding = binding.cameraPermissionView
        snappedPagesCountFormat = getResources().getString(R.string.multiple_object_detector_snapped_pages_count_format)

        // These listeners read lateinit view models, so a tap before bindViewModel or before
        // permissionViewModel is set throws.
        binding.cancelButton.setOnClickListener { cameraViewModel.cancel() }
        binding.saveButton.setOnClickListener { cameraViewModel.save() }
        binding.batchButton.setOnClickListener { cameraViewModel.toggleBatchMode() }
        binding.flashButton.setOnClickListener { cameraViewModel.toggleFlash() }
        permissionBinding.grantButton.setOnClickListener { permissionViewModel.requestPermission() }

        // Devices without a flash never show the button; flashVisibleState then only toggles
        // enabled on a hidden view.
        val flashAvailable = context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)
        binding.flashButton.visibility = if (flashAvailable) View.VISIBLE else View.GONE
    }

    fun bindViewModel(cameraViewModel: MultipleObjectsCameraViewModel) {
        this.cameraViewModel = cameraViewModel
        // Throws ClassCastException unless the view model is a MultipleObjectsCameraViewModelImpl,
        // since the detector is read from the implementation.
        val cameraViewModelImpl = cameraViewModel as MultipleObjectsCameraViewModelImpl
        setMultipleObjectsDetector(cameraViewModelImpl.detector)

        // Without a view-tree lifecycle owner no state is collected and the controls keep their
        // initial look; collection stops with that owner's scope.
        findViewTreeLifecycleOwner()?.lifecycleScope?.also { scope ->
            cameraViewModel.flashState().onEach { value ->
                updateFlashState(value)
            }.launchIn(scope)

            cameraViewModel.autoFocusState().onEach { value ->
                binding.fadeAnimationView.visibility = if (value) View.VISIBLE else View.GONE
            }.launchIn(scope)

            cameraViewModel.batchModeState().onEach { value ->
                binding.batchButton.isChecked = value == true
                binding.batchButtonText.isChecked = value == true
                binding.batchButtonIcon.isChecked = value == true
            }.launchIn(scope)

            cameraViewModel.snappedPagesCountState().onEach { value ->
                binding.saveButton.text = String.format(snappedPagesCountFormat, value)
            }.launchIn(scope)

            // Combined so the progress view reacts to either flow changing; a null batch state
            // counts as not batch.
            cameraViewModel.processingState().combine(cameraViewModel.batchModeState()) { pictureProcessing, isBatch ->
                CameraPictureProcessingState(pictureProcessing, isBatch == true)
            }.onEach { state ->
                binding.progressView.visibility = when {
                    // The spinner only blocks the screen in single-shot mode; in batch mode
                    // processing runs while the user keeps snapping.
                    !state.isBatch && state.pictureProcessing -> View.VISIBLE
                    else -> View.GONE
                }
            }.launchIn(scope)

            cameraViewModel.flashVisibleState().onEach { value ->
                binding.flashButton.isEnabled = value == true
            }.launchIn(scope)
        }
    }

    override fun onDetachedFromWindow() {
        // Called before super so the camera view is released while still attached.
        binding.cameraView.r()
        super.onDetachedFromWindow()
    }

    fun setCameraModule(cameraModule: CameraModule) {
        binding.cameraView.setCameraModule(cameraModule)
    }

    fun setCameraOrientationMode(cameraOrientationMode: CameraOrientationMode) {
        // Any other mode leaves the camera view's orientation as it is.
        when (cameraOrientationMode) {
            CameraOrientationMode.LANDSCAPE -> binding.cameraView.h()
            CameraOrientationMode.PORTRAIT -> binding.cameraView.l()
            else -> Unit
        }
    }

    fun setCameraPreviewMode(cameraPreviewMode: CameraPreviewMode) {
        binding.cameraView.setPreviewMode(cameraPreviewMode)
    }

    fun setSaveButtonFormat(format: String) {
        saveButtonFormat = format
    }

    private fun updateFlashState(flashState: Boolean) {
        // Acts only while the view model reports the flash available; a null value counts as
        // unavailable.
        if (cameraViewModel.flashVisibleState().value == true) {
            binding.flashButton.isChecked = flashState
            binding.cameraView.p(flashState)
        }
    }

    private fun setMultipleObjectsDetector(multipleObjectsDetector: MultipleObjectsDetector) {
        // Reuse the module already attached to the camera view, if there is one
        var cameraModule = binding.cameraView.b(MultipleObjectsCameraModule::class.java)
        if (cameraModule == null) {
            cameraModule = MultipleObjectsCameraModule(multipleObjectsDetector)
        }
        binding.cameraView.k(cameraModule)

        detector = cameraModule
        // Each call adds the polygon view's handler again, so binding twice may register it twice
        // on a reused module.
        cameraModule!!.addHandler(binding.polygonView.multipleObjectDetectorHandler)
    }

    data class CameraPictureProcessingState(
        val pictureProcessing: Boolean,
        val isBatch: Boolean
    )
}
