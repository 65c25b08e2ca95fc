package io.gallero.sdk.ui.view.mc

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams

import io.gallero.sdk.AspectRatio

import unnamed.CameraModule
import unnamed.CameraOrientationMode
import unnamed.CameraPermissionState
import unnamed.CameraPreviewMode
import unnamed.CameraStateCollector
import unnamed.CameraUiSupport
import unnamed.CertificateScanner
import unnamed.ClickListener
import unnamed.CollectingFlow
import unnamed.CoroutineScopeFactory
import unnamed.FinderStateCollector
import unnamed.FlashEnabledCollector
import unnamed.FlowLauncher
import unnamed.FrameScanController
import unnamed.HintStateCollector
import unnamed.MedicalCertClickListener
import unnamed.MedicalCertificateCameraViewBinding
import unnamed.MedicalCertificateFrameAnalyzer
import unnamed.MedicalCertificateFrameCallback
import unnamed.MedicalCertificateResultListener
import unnamed.MedicalCertificateViewModel
import unnamed.PermissionBinding
import unnamed.ProgressStateCollector
import unnamed.SnappingCallback
import unnamed.ViewClickListener
import unnamed.ViewLifecycleOwners

/**
 * Use this class in your own Activity/Fragment to integrate this component into your own code.<br>
 * it defines his behaviour through [MedicalCertificateViewModel]
 */
class MedicalCertificateCameraView(context: Context, attrs: AttributeSet) :
    FrameLayout(context, attrs) {

    private lateinit var viewModel: MedicalCertificateViewModel
    private var certificateHandler: CameraPermissionState? = null
    private lateinit var frameHandler: MedicalCertificateFrameAnalyzer
    private var cameraController: FrameScanController? = null

    internal var binding: MedicalCertificateCameraViewBinding
    internal var permissionBinding: PermissionBinding

    var snappingCallback: SnappingCallback? = null

    init {

        binding = MedicalCertificateCameraViewBinding.inflate(LayoutInflater.from(context), this, true)
        permissionBinding = binding.cameraPermissionView

        // The cast throws ClassCastException if the view is inflated with a non-Activity context,
        // such as a wrapped or application context.
        val activity = context as Activity
        val currentOrientation = activity.resources.configuration.orientation
        // Portrait gives a 3:4 finder and any other orientation gives 4:3, read once at
        // construction; a later rotation does not change it unless the view is rebuilt.
        val viewFinderCertificateAspect = if (currentOrientation == Configuration.ORIENTATION_PORTRAIT)
            AspectRatio(3.0, 4.0) else AspectRatio(4.0,3.0)
        binding.finderOverlay.setRequiredAspectRatios(listOf(viewFinderCertificateAspect))

        // apply the same aspect ratio to the inner finder
        binding.innerFinder.updateLayoutParams<ConstraintLayout.LayoutParams>{
            // The constraint ratio is written width first, so portrait AspectRatio(3.0, 4.0)
            // becomes "3.0:4.0" here.
            dimensionRatio = "${viewFinderCertificateAspect.width}:${viewFinderCertificateAspect.height}"
        }

        binding.cancelBtn.setOnClickListener(MedicalCertClickListener(this))

        binding.flashBtn.setOnClickListener(ViewClickListener(this, 1))

        permissionBinding.startBtn.setOnClickListener(ClickListener(this, 5))

        // hide the flash button if the device has no flash
        binding.flashBtn.visibility =
            if (!activity.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) View.INVISIBLE else View.VISIBLE

        // Runs after the finder ratio is set, so the overlay is fitted with its final aspect
        // ratio.
        CameraUiSupport.fitToToolbar(binding.finderOverlay, binding.cameraTopToolbar)
    }

    /**
     * Attaches the frame handler for the given [CertificateScanner] to the camera view and sets up snapping.
     */
    private fun setMedicalCertificateRecognizer(scanner: CertificateScanner) {
        // Reuses an analyzer already attached to the camera view, so binding again does not stack
        // a second analyzer of this type.
        val cameraFrameHandler = binding.galleroCameraView.b(MedicalCertificateFrameAnalyzer::class.java)
            ?: MedicalCertificateFrameAnalyzer(scanner)

        binding.galleroCameraView.k(cameraFrameHandler)
        frameHandler = cameraFrameHandler
        // The callbacks list is locked because frames may read it on another thread while
        // callbacks are added.
        synchronized(cameraFrameHandler.callbacks) {
            cameraFrameHandler.callbacks.add(MedicalCertificateFrameCallback(this))
        }

        // The same handler is passed to k a second time here, right before the controller is
        // built.
        binding.galleroCameraView.k(frameHandler)
        cameraController = FrameScanController(binding.galleroCameraView).also { fsc ->
            val resultListener = MedicalCertificateResultListener(fsc)
            fsc.snappingSettings.enabled = true
            // Sensitivity is set to 1.0f, the top of the usual 0 to 1 range, and auto-snapping is
            // switched on, so a capture can fire without a button press.
            fsc.sensitivityControl.setSensitivity(1.0f)
            fsc.autoSnappingEnabled = true
            synchronized(frameHandler.callbacks) {
                frameHandler.callbacks.add(resultListener)
            }
            // Forwards snaps to the public snappingCallback, read at snap time, so it may be set
            // or replaced after binding; when null, snaps go nowhere.
            fsc.snappingCallback = object : SnappingCallback {
                override fun onSnap() {
                    snappingCallback?.onSnap()
                }
            }
        }
    }

    /**
     * Binds the [MedicalCertificateViewModel] to this view.<br>
     * The [CertificateScanner] is taken from viewModel.medicalCertificateRecognizer
     */
    fun bindViewModel(viewModel: MedicalCertificateViewModel) {
        // Must run before any collector or setFlashChecked reads viewModel, which is lateinit and
        // throws if unset.
        this.viewModel = viewModel
        setMedicalCertificateRecognizer(viewModel.medicalCertificateRecognizer)
        // With no lifecycle owner found, no flows are collected and the view never reacts to
        // view-model state.
        ViewLifecycleOwners.find(this@MedicalCertificateCameraView)?.apply {
            // All collectors share one scope tied to the owner's lifecycle, so they stop together
            // with it.
            val scope = CoroutineScopeFactory.scopeOf(this)

            FlowLauncher.launchIn(
                CollectingFlow(viewModel.flashEnabled, FlashEnabledCollector(this@MedicalCertificateCameraView, null)),
                scope
            )

            FlowLauncher.launchIn(
                CollectingFlow(viewModel.cameraState, CameraStateCollector(this@MedicalCertificateCameraView, null)),
                scope
            )

            FlowLauncher.launchIn(
                CollectingFlow(viewModel.finderState, FinderStateCollector(this@MedicalCertificateCameraView, null)),
                scope
            )

            FlowLauncher.launchIn(
                CollectingFlow(viewModel.progressState, ProgressStateCollector(this@MedicalCertificateCameraView, null)),
                scope
            )

            FlowLauncher.launchIn(
                CollectingFlow(viewModel.hintState, HintStateCollector(this@MedicalCertificateCameraView, null)),
                scope
            )
        }
    }

    internal fun setFlashChecked(isChecked: Boolean) {
        // Ignored while the view model reports flash disabled, so the button and torch cannot get
        // out of step with that state.
        if(viewModel.flashEnabled.value) {
            binding.flashBtn.isChecked = isChecked
            binding.galleroCameraView.p(isChecked)
        }
    }

    override fun onDetachedFromWindow() {
        // The camera view's r is called before the superclass detach runs.
        binding.galleroCameraView.r()
        super.onDetachedFromWindow()
    }

    fun setCameraModule(cameraModule: CameraModule) {
        binding.galleroCameraView.setCameraModule(cameraModule)
    }

    fun setCameraOrientationMode(cameraOrientationMode: CameraOrientationMode) {
       when(cameraOrientationMode){
           CameraOrientationMode.LANDSCAPE -> binding.galleroCameraView.l()
           CameraOrientationMode.PORTRAIT -> binding.galleroCameraView.h()
       }
    }

    fun setCameraPreviewMode(cameraPreviewMode: CameraPreviewMode) {
        binding.galleroCameraView.setPreviewMode(cameraPreviewMode)
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
