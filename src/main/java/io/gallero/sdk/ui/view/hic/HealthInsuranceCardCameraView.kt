package io.gallero.sdk.ui.view.hic

import android.content.Context
import android.content.pm.PackageManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.viewModelScope
import com.dalnezo.app.android.R
import io.gallero.sdk.AspectRatio
import io.gallero.sdk.f
import io.gallero.hicscanner.model.HealthInsuranceCardRecognitionResult
import kotlinx.coroutines.launch
import unnamed.AppUtils2
import unnamed.CameraBinding
import unnamed.CameraModule
import unnamed.CameraOrientationMode
import unnamed.CameraPreviewMode
import unnamed.CancelClickListener
import unnamed.CollectingFlow
import unnamed.CoroutineScopeFactory
import unnamed.DescriptionBinding
import unnamed.DimensionUtils
import unnamed.ErrorRunnable
import unnamed.FinderUtils
import unnamed.FlowLauncher
import unnamed.HealthCardRecognizer
import unnamed.HealthCardViewModel
import unnamed.HealthInsuranceCardHandler
import unnamed.NavigationClickListener
import unnamed.PermissionBinding
import unnamed.PermissionClickListener
import unnamed.RecognitionResult
import unnamed.ResultRunnable
import unnamed.collectDetectionStatus
import unnamed.collectDetectionText
import unnamed.collectFlashEnabled
import unnamed.handleScanResult

class HealthInsuranceCardCameraView : FrameLayout, HealthInsuranceCardHandler.Listener {
    internal val cameraBinding: CameraBinding
    internal val descriptionBinding: DescriptionBinding
    internal val permissionBinding: PermissionBinding
    private lateinit var healthInsuranceCardHandler: HealthInsuranceCardHandler
    private lateinit var viewModel: HealthCardViewModel

    var detectionStatusFailedDetectionText: String = ""
    var detectionStatusFailedValidationText: String = ""
    var detectionStatusSuccessText: String = ""
    var detectionStatusDefaultText: String = ""

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val root = LayoutInflater.from(context).inflate(R.layout.gallero_sdk_hic_camera_view, this, false)
        addView(root)

        // Setup Camera binding
        val binding = CameraBinding.bind(root)
        cameraBinding = binding

        // Setup Permission binding
        permissionBinding = binding.cameraPermissionView

        // Setup Description binding
        val descBinding = DescriptionBinding.bind(binding.root)
        descriptionBinding = descBinding

        // Extend the finder's bottom inset when the placeholder below it is too low
        if (binding.finderBottomPlaceholder.isLaidOut && !binding.finderBottomPlaceholder.isLayoutRequested) {
            // The size check only means something once the placeholder has a real height, so it
            // runs now if layout is done and otherwise waits for the first layout pass.
            if (binding.finderBottomPlaceholder.height < resources.getDimension(R.dimen.extended_bottom_finder_inset)) {
                binding.finderOverlay.s(DimensionUtils.toPixelInt(resources.getDimension(R.dimen.extended_bottom_finder_inset)))
            }
        } else {
            binding.finderBottomPlaceholder.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // The listener removes itself so the inset is decided once, on the first
                    // layout, and is not reapplied on every later change.
                    v.removeOnLayoutChangeListener(this)
                    if (v.height < resources.getDimension(R.dimen.extended_bottom_finder_inset)) {
                        binding.finderOverlay.s(DimensionUtils.toPixelInt(resources.getDimension(R.dimen.extended_bottom_finder_inset)))
                    }
                }
            })
        }

        // Set cancel button click ListenerS
        binding.cancelView.setOnClickListener(CancelClickListener(this, 3))

        // Set flash btn Click Listener
        binding.flashBtn.setOnClickListener(NavigationClickListener(this, 4))

        // INVISIBLE rather than GONE keeps the button's space in the toolbar, so the layout does
        // not shift on devices without a flash.
        binding.flashBtn.visibility =
            if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) View.VISIBLE else View.INVISIBLE

        // Set cutout aspect ratio
        binding.finderOverlay.setRequiredAspectRatios(listOf(ASPECT_RATIO))

        // Setup finder
        FinderUtils.setupFinder(binding.finderOverlay, binding.cameraTopToolbar)
        permissionBinding.requestButton.setOnClickListener(PermissionClickListener(this, 2))
    }

    override fun onDetachedFromWindow() {
        // This is called before super so the camera view acts while the view is still attached.
        cameraBinding.galleroCameraView.r()
        super.onDetachedFromWindow()
    }

    private fun setHicScanner(healthInsuranceCardScanner: HealthCardRecognizer) {
        val cameraView = this.cameraBinding.galleroCameraView
        // An existing handler of this type on the camera view is reused, so binding a second view
        // model does not add a second handler.
        healthInsuranceCardHandler = cameraView.b(HealthInsuranceCardHandler::class.java)
            ?: HealthInsuranceCardHandler(healthInsuranceCardScanner)
        cameraView.k(healthInsuranceCardHandler)
        val handler = healthInsuranceCardHandler
        // The listener list is locked while adding because the handler may read it from another
        // thread while delivering results.
        synchronized(handler.Handlers) {
            handler.Handlers.add(this)
        }
    }

    fun bindViewModel(viewModel: HealthCardViewModel) {
        this.viewModel = viewModel
        setHicScanner(viewModel.scanner)
        val lifecycleOwner = AppUtils2.findLifecycleOwner(this)
        // Without a lifecycle owner nothing collects the flash, status or text flows, and the view
        // does not react to view model changes.
        if (lifecycleOwner != null) {
            val scope = CoroutineScopeFactory.createScope(lifecycleOwner)
            FlowLauncher.collectIn(CollectingFlow(viewModel.flashEnabled, collectFlashEnabled(this, null)), scope)
            FlowLauncher.collectIn(CollectingFlow(viewModel.detectionStatus, collectDetectionStatus(this, null)), scope)
            FlowLauncher.collectIn(CollectingFlow(viewModel.detectionText, collectDetectionText(this, null)), scope)
        }
    }

    /**
     * Result callbacks can arrive off the main thread, so the UI updates are posted to a view
     * instead of being applied here.
     */
    override fun onScanResult(result: RecognitionResult<HealthInsuranceCardRecognitionResult, f>): Boolean {
        if (result is RecognitionResult.SuccessResult) {
            descriptionBinding.description.post(ResultRunnable(3, this, result))
        } else if (result is RecognitionResult.ErrorResult) {
            descriptionBinding.description.post(ErrorRunnable(this, 1))
        }
        viewModel.viewModelScope.launch {
            handleScanResult(result, viewModel)
        }
        // Returning false here is the answer given for every result, success, error or otherwise.
        return false
    }

    fun setFlashEnabled(enabled: Boolean) {
        // The torch is only switched to match the flash state the view model reports; a call that
        // disagrees with it does nothing.
        if (enabled == viewModel.flashEnabled.getValue() as Boolean) {
            cameraBinding.flashBtn.setChecked(enabled)
            cameraBinding.galleroCameraView.p(enabled)
        }
    }

    fun setCameraModule(cameraModule: CameraModule) {
        cameraBinding.galleroCameraView.setCameraModule(cameraModule)
    }

    fun setCameraOrientationMode(cameraOrientationMode: CameraOrientationMode) {
        when (cameraOrientationMode) {
            CameraOrientationMode.PORTRAIT -> {
                cameraBinding.galleroCameraView.l()
            }

            CameraOrientationMode.LANDSCAPE -> {
                cameraBinding.galleroCameraView.h()
            }

            else -> {}
        }
    }

    fun setCameraPreviewMode(cameraPreviewMode: CameraPreviewMode) {
        cameraBinding.galleroCameraView.setPreviewMode(cameraPreviewMode)
    }

    companion object {
        /**
         * The finder cutout keeps a width to height ratio of 320 to 218, about 1.47 to 1.
         */
        val ASPECT_RATIO: AspectRatio = AspectRatio(320.0, 218.0)
    }
}
