package io.gallero.sdk.ui.view.vin

import android.content.Context
import android.content.pm.PackageManager
import android.hardware.SensorManager
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.dalnezo.app.android.R
import io.gallero.sdk.AspectRatio
import io.gallero.sdk.MrzResult
import io.gallero.sdk.ui.camera.FinderOverlayView
import io.gallero.sdk.ui.camera.GalleroCameraContainerView
import io.gallero.sdk.ui.utils.CheckableFrameLayout
import io.gallero.sdk.ui.utils.CheckableImageButton
import io.gallero.sdk.ui.view.widget.CancelView
import unnamed.ActivityTimeoutTracker
import unnamed.CameraModule
import unnamed.CameraOrientationMode
import unnamed.CameraPermissionCollector
import unnamed.CameraPermissionState
import unnamed.CameraPreviewMode
import unnamed.CameraViewApi
import unnamed.CancelClickListener
import unnamed.FinderDescriptionBinding
import unnamed.FinderStateCollector
import unnamed.FlashClickListener
import unnamed.FlowUtils
import unnamed.OnEachFlow
import unnamed.OwnerScopes
import unnamed.PermissionBinding
import unnamed.PermissionViewCollector
import unnamed.RecognitionResult
import unnamed.ResultProcessingTask
import unnamed.ScanStateHolder
import unnamed.ToolStep
import unnamed.UiUtils
import unnamed.ViewClickRouter
import unnamed.ViewModelScopes
import unnamed.ViewOwners
import unnamed.VinScanResult
import unnamed.VinScannerCameraViewBinding

/**
 * Camera view for VIN scanning. It inflates its own layout, forwards recognition results to the
 * bound ScanStateHolder, and owns the flash, orientation and shake-sensor wiring.
 */
class VinScannerCameraView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs),
    CameraViewApi.ResultHandler {

    private lateinit var vinScanner: ToolStep

    private lateinit var frameHandler: CameraViewApi

    private lateinit var viewModel: ScanStateHolder

    private lateinit var cameraPermissionState: CameraPermissionState

    private val orientationSensor = ActivityTimeoutTracker(context)

    internal var binding: VinScannerCameraViewBinding

    internal var permissionBinding: PermissionBinding

    internal var descriptionBinding: FinderDescriptionBinding

    init {
        val inflater = LayoutInflater.from(context)
        // attachToRoot is false, so the root returned is the inflated layout itself and not this
        // FrameLayout. The cast to ConstraintLayout below relies on that.
        val root = inflater.inflate(R.layout.gallero_sdk_vin_scanner_camera_view, this, false)

        addView(root)

        binding = run {
            // missingId always holds the ID that is checked next. If any lookup fails, the
            // exception message names the first view that is absent.
            var missingId = R.id.camera_permission_view
            val permissionView = ViewBindings.findChildViewById(R.id.camera_permission_view, root)
            if (permissionView != null) {
                val cameraPermissionView = PermissionBinding.bind(permissionView)
                val layout = root as ConstraintLayout
                missingId = R.id.cameraTopToolbar
                val cameraTopToolbar = ViewBindings.findChildViewById(R.id.cameraTopToolbar, root) as Toolbar?
                if (cameraTopToolbar != null) {
                    missingId = R.id.cancelView
                    val cancelView = ViewBindings.findChildViewById(R.id.cancelView, root) as CancelView?
                    if (cancelView != null) {
                        missingId = R.id.finder_bottom_placeholder
                        // These two containers are only checked for presence. They are not stored
                        // in the binding.
                        if ((ViewBindings.findChildViewById(R.id.finder_bottom_placeholder, root) as ConstraintLayout?) != null) {
                            missingId = R.id.finder_overlay
                            val finderOverlay =
                                ViewBindings.findChildViewById(R.id.finder_overlay, root) as FinderOverlayView?
                            if (finderOverlay != null) {
                                missingId = R.id.flashBtn
                                val flashBtn = ViewBindings.findChildViewById(R.id.flashBtn, root) as CheckableFrameLayout?
                                if (flashBtn != null) {
                                    missingId = R.id.flash_icon
                                    val flashIcon =
                                        ViewBindings.findChildViewById(R.id.flash_icon, root) as CheckableImageButton?
                                    if (flashIcon != null) {
                                        missingId = R.id.relativeLayout
                                        if ((ViewBindings.findChildViewById(R.id.relativeLayout, root) as ConstraintLayout?) != null) {
                                            missingId = R.id.gallero_camera_view
                                            val galleroCameraView = ViewBindings.findChildViewById(
                                                R.id.gallero_camera_view,
                                                root
                                            ) as GalleroCameraContainerView?
                                            if (galleroCameraView != null) {
                                                return@run VinScannerCameraViewBinding(
                                                    layout,
                                                    cameraPermissionView,
                                                    cameraTopToolbar,
                                                    cancelView,
                                                    finderOverlay,
                                                    flashBtn,
                                                    flashIcon,
                                                    galleroCameraView
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // This point is reached only when a lookup returned null, and missingId then names the
            // view that failed.
            val resourceName = root.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        val cameraPermissionView = binding.cameraPermissionView
        cameraPermissionView.permissionButton.setOnClickListener(ViewClickRouter(this, 3))
        permissionBinding = cameraPermissionView

        val bindingRoot = binding.root
        val finderDescription = ViewBindings.findChildViewById(R.id.finder_description, bindingRoot) as TextView?
        if (finderDescription == null) {
            val resourceName = bindingRoot.resources.getResourceName(R.id.finder_description)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        descriptionBinding = FinderDescriptionBinding(bindingRoot, finderDescription)

        binding.cancelView.setOnClickListener(CancelClickListener(this, 2))
        val flashBtn = binding.flashBtn
        flashBtn.setOnClickListener(FlashClickListener(this, 1))

        val finderHeight =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50.0f, resources.displayMetrics).toInt()
        val finderOverlay = binding.finderOverlay
        finderOverlay.setFixedFinderHeight(finderHeight)
        // The finder is fixed to a 9:1 width-to-height ratio, which fits a single VIN line.
        finderOverlay.setRequiredAspectRatios(listOf(requiredAspectRatio))

        flashBtn.visibility =
            if (!context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) View.INVISIBLE else View.VISIBLE
        UiUtils.attachToolbar(finderOverlay, binding.cameraTopToolbar)
    }

    private fun setVinScanner(vinScanner: ToolStep) {
        this.vinScanner = vinScanner

        val cameraView = binding.galleroCameraView
        val handler = CameraViewApi(vinScanner)
        cameraView.attachFrameHandler(handler)
        frameHandler = handler
        // The result handler list is guarded by its own monitor because other code may read it
        // while frames arrive.
        synchronized(handler.resultHandlers) {
            handler.resultHandlers.add(this)
        }
    }

    /**
     * This must be called before handleResult or setFlashEnabled run, because both read the
     * lateinit viewModel. It also creates and attaches the frame handler.
     */
    fun bindViewModel(viewModel: ScanStateHolder) {
        this.viewModel = viewModel

        setVinScanner(viewModel.vinScanner)

        val lifecycleHost = ViewOwners.ownerOf(this)
        // If the view has no lifecycle owner yet, the state flows are never collected for this
        // binding.
        if (lifecycleHost != null) {
            val scope = OwnerScopes.scopeOf(lifecycleHost)
            FlowUtils.launchIn(
                OnEachFlow(viewModel.cameraPermissionGranted, CameraPermissionCollector(this, null)),
                scope
            )
            FlowUtils.launchIn(
                OnEachFlow(viewModel.permissionViewVisible, PermissionViewCollector(this, null)),
                scope
            )
            FlowUtils.launchIn(OnEachFlow(viewModel.finderState, FinderStateCollector(this, null)), scope)
        }
    }

    /**
     * A result is processed only when the tracker allows it. The method returns false on every
     * path.
     */
    override fun handleResult(result: RecognitionResult<VinScanResult, MrzResult>): Boolean {
        if (orientationSensor.canProcessFrame()) {
            val currentViewModel = viewModel

            UiUtils.launchCoroutine(
                ViewModelScopes.scopeOf(currentViewModel),
                null,
                null,
                ResultProcessingTask(result, currentViewModel, null),
                3
            )
            // A complete result stops the frame handler from processing further frames.
            if (result is RecognitionResult.Success && result.value.isComplete) {
                frameHandler.isEnabled = false
                return false
            }
        }
        return false
    }

    fun setFlashEnabled(enabled: Boolean) {
        // Flash requests that arrive before camera permission is granted are dropped. The checkbox
        // and the camera stay unchanged.
        if (viewModel.cameraPermissionGranted.value) {
            binding.flashBtn.setChecked(enabled)
            binding.galleroCameraView.useFlash(enabled)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val sensorListener = orientationSensor.sensorListener
        val shakeListener = orientationSensor.shakeListener
        if (shakeListener != null) {
            // Registers for sensor updates only when the shake listener changes.
            if (sensorListener.shakeListener !== shakeListener) {
                sensorListener.shakeListener = shakeListener
                val sensor = sensorListener.sensor
                if (sensor != null) {
                    sensorListener.sensorManager?.registerListener(
                        sensorListener,
                        sensor,
                        SensorManager.SENSOR_DELAY_UI
                    )
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        // The camera is released before the sensor is unregistered and before super runs, so that
        // nothing keeps the camera after detach. The listener is cleared so that the next attach
        // registers again.
        binding.galleroCameraView.releaseCamera()
        val sensorListener = orientationSensor.sensorListener
        sensorListener.shakeListener = null
        sensorListener.sensorManager?.unregisterListener(sensorListener)
        super.onDetachedFromWindow()
    }

    fun setCameraModule(cameraModule: CameraModule) {
        binding.galleroCameraView.setCameraModule(cameraModule)
    }

    fun setCameraOrientationMode(cameraOrientationMode: CameraOrientationMode) {
        // This matches on ordinal: 0 locks the camera to portrait and 1 locks it to landscape. Any
        // other mode leaves the orientation untouched, so reordering the enum changes this
        // behavior.
        when (cameraOrientationMode.ordinal) {
            0 -> binding.galleroCameraView.lockToPortrait()
            1 -> binding.galleroCameraView.lockToLandscape()
        }
    }

    fun setCameraPreviewMode(cameraPreviewMode: CameraPreviewMode) {
        binding.galleroCameraView.setPreviewMode(cameraPreviewMode)
    }

    internal fun setFinderGuidance(hint: String) {
        // The guidance text is shown as the TextView's hint, so it only appears while the view has
        // no text.
        descriptionBinding.finderDescription.hint = hint
    }

    internal fun setSignificantShakeDelay(significantShakeDelay: Long) {
        // The value is stored on the tracker, and it takes effect wherever the tracker reads it.
        orientationSensor.significantShakeDelay = significantShakeDelay
    }

    companion object {
        private val requiredAspectRatio = AspectRatio(9.0, 1.0)
    }
}
