package io.gallero.sdk.ui.view.check

import android.content.Context
import android.content.pm.PackageManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope

import io.gallero.sdk.AspectRatio

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import unnamed.CameraModule
import unnamed.CameraOrientationMode
import unnamed.CameraPreviewMode
import unnamed.CheckCameraBinding
import unnamed.CheckCameraViewModel
import unnamed.CheckFrameHandler
import unnamed.CheckFrameListener
import unnamed.CheckModule
import unnamed.CheckRecognizer
import unnamed.FinderOverlayHelper
import unnamed.FrameHandlerAdapter
import unnamed.PermissionBinding
import unnamed.SnappingCallback
import unnamed.StatusCheckedOperation

class CheckCameraView : FrameLayout {

    private lateinit var viewModel: CheckCameraViewModel // initialized in bindViewModel()
    internal lateinit var checkModule: CheckModule
    private lateinit var frameHandler: CheckFrameHandler
    private var autoSnapController: StatusCheckedOperation? = null

    var snappingCallback: SnappingCallback? = null

    internal var binding: CheckCameraBinding
    internal var permissionBinding: PermissionBinding

    private fun setCheckRecognizer(recognizer: CheckRecognizer) {
        // getting frame handler from camera view or create one
        val v = binding.galleroCameraView
        // An existing frame handler on the camera view is reused so that repeated calls share one
        // handler instead of stacking new ones.
        val vFrameHandler = v.b(CheckFrameHandler::class.java)
        val rFrameHandler = vFrameHandler ?: CheckFrameHandler(recognizer)
        v.k(rFrameHandler)
        this.frameHandler = rFrameHandler
        val frameListener = CheckFrameListener(this)
        // Access to the handler list is locked on the list itself, since frames may be delivered
        // on another thread while listeners are added.
        synchronized(rFrameHandler.handlers) {
            rFrameHandler.handlers.add(frameListener)
        }

        val checkFrameHandler = frameHandler
        // The same handler is passed to the camera view a second time; the handler read back from
        // the field is the one just assigned above.
        v.k(checkFrameHandler)

        // adding auto-snapper
        StatusCheckedOperation(v).also { p ->
            val frameHandlerAdapter = FrameHandlerAdapter(p)
            p.stabilityTracker.enabled = true
            // Sensitivity is set to 1.0 with stable status not required, so the snap check does
            // not wait for a stable status.
            p.sensitivity.setValue(1.0f)
            p.requireStableStatus = false
            synchronized(checkFrameHandler.handlers) {
                checkFrameHandler.handlers.add(frameHandlerAdapter)
            }
            autoSnapController = p
            p.callback = object : SnappingCallback {
                override fun onSnap() {
                    snappingCallback?.onSnap()
                }
            }
            // The auto-snapper is created disabled, so nothing is snapped until it is enabled
            // later.
            p.enabled = false
        }
    }

    internal fun setFlashChecked(checked: Boolean) {
        // Flash only changes while autoSnapEnabled is true; otherwise a tap on the button leaves
        // both the button and the camera unchanged.
        if (viewModel.autoSnapEnabled.value) {
            binding.flashBtn.setChecked(checked)
            binding.galleroCameraView.p(checked)
        }
    }

    override fun onDetachedFromWindow() {
        // The camera view is told first, before the superclass detaches the view.
        binding.galleroCameraView.r()
        super.onDetachedFromWindow()
    }

    /**
     * Must run before any button click or setFlashChecked call, since those read the lateinit
     * viewModel or checkModule and throw if they are unset.
     */
    internal fun bindViewModel(viewModel: CheckCameraViewModel) {
        this.viewModel = viewModel

        // binding viewModel to content
        setCheckRecognizer(viewModel.checkRecognizer)

        // viewModel events' collectors
        val lifecycleOwner = findViewTreeLifecycleOwner()
        // Without a lifecycle owner in the view tree no collectors start, so the view never reacts
        // to view-model state.
        if (lifecycleOwner != null) {
            val scope = lifecycleOwner.lifecycleScope

            // hiding permissionView after changing permission state
            viewModel.autoSnapEnabled.onEach { isPermissionGranted ->
                permissionBinding.root.setVisibility(if (isPermissionGranted) View.GONE else View.VISIBLE)
            }.launchIn(scope)

            // setting flash image state
            viewModel.isCapturing.onEach { isFlashOn ->
                binding.flashBtn.setChecked(isFlashOn)
                binding.galleroCameraView.p(isFlashOn)
            }.launchIn(scope)

            // setting any external hint
            viewModel.isRecognizing.onEach { text ->
                binding.hint.setText(text)
                // An empty hint text hides the hint view instead of leaving an empty label on
                // screen.
                binding.hint.setVisibility(if (text.isEmpty()) View.GONE else View.VISIBLE)
            }.launchIn(scope)

            // setting finder's status text
            viewModel.resultText.onEach { text ->
                binding.finderOverlay.setStatusText(text)
            }.launchIn(scope)

            // setting state of flash button
            viewModel.isCameraActive.onEach { isActive ->
                binding.flashBtn.isEnabled = isActive
            }.launchIn(scope)

            // setting visibility of fade animation view
            viewModel.isSnapping.onEach { isSnapping ->
                binding.fadeAnimationView.setVisibility(if (isSnapping) View.VISIBLE else View.GONE)
            }.launchIn(scope)
        }
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        binding = CheckCameraBinding.inflate(LayoutInflater.from(context), this, true)
        permissionBinding = binding.cameraPermissionView

        // setting action listeners
        binding.cancelBtn.setOnClickListener {
            // checkModule is lateinit and must be set before the user taps cancel or permission.
            checkModule.getActionListener().onCloseClicked()
        }
        binding.flashBtn.setOnClickListener {
            setFlashChecked(!binding.flashBtn.isChecked)
        }
        permissionBinding.permissionButton.setOnClickListener {
            checkModule.getActionListener().onPermissionClicked()
        }

        // hiding flash button if the device has no flash
        binding.flashBtn.setVisibility(if (!context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) View.INVISIBLE else View.VISIBLE)

        // The finder overlay is positioned relative to the top toolbar.
        FinderOverlayHelper.alignWithToolbar(binding.finderOverlay, binding.cameraTopToolbar)
    }

    fun setCameraModule(cameraModule: CameraModule) {
        binding.galleroCameraView.setCameraModule(cameraModule)
    }

    fun setCameraOrientationMode(cameraOrientationMode: CameraOrientationMode) {
        // Chosen by ordinal; any ordinal other than 0 or 1 leaves the camera view unchanged.
        when (cameraOrientationMode.ordinal) {
            0 -> binding.galleroCameraView.l()
            1 -> binding.galleroCameraView.h()
        }
    }

    fun setCameraPreviewMode(cameraPreviewMode: CameraPreviewMode) {
        binding.galleroCameraView.setPreviewMode(cameraPreviewMode)
    }

    companion object {
        @JvmField
        val defaultAspectRatio = AspectRatio(8.5, 4.5)
    }
}
