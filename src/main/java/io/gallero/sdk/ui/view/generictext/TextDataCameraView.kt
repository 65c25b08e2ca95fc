package io.gallero.sdk.ui.view.generictext

import android.content.Context
import android.content.pm.PackageManager
import android.hardware.SensorManager
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout

import com.dalnezo.app.android.R

import io.gallero.sdk.AspectRatio
import io.gallero.sdk.generictext.ui.WordboxPreviewView
import io.gallero.sdk.ui.camera.GalleroCameraContainerView
import io.gallero.sdk.ui.camera.ZoomFinderOverlayView
import io.gallero.sdk.ui.utils.CheckableFrameLayout
import io.gallero.sdk.ui.utils.CheckableImageButton
import io.gallero.sdk.ui.view.widget.CancelView

import unnamed.ActivityTimeoutTracker
import unnamed.CameraBinding
import unnamed.CameraModule
import unnamed.CameraOrientationMode
import unnamed.CameraPreview
import unnamed.CameraPreviewMode
import unnamed.ClickHandler
import unnamed.DescriptionBinding
import unnamed.DispatchingClickListener
import unnamed.FinderViewUtils
import unnamed.FlashClickListener
import unnamed.GenericTextRecognizer
import unnamed.ListUtils
import unnamed.PermissionBinding
import unnamed.RecognitionFrameHandler
import unnamed.RecognitionResult
import unnamed.TextData
import unnamed.ViewLookup

/**
 * Camera view for the generic text scanner; it registers itself as a result handler so recognition
 * results from the camera frames reach handleResult.
 */
class TextDataCameraView : FrameLayout, RecognitionFrameHandler.ResultHandler {

    internal lateinit var binding: CameraBinding
    private val orientationHelper = ActivityTimeoutTracker(context)

    internal lateinit var permissionBinding: PermissionBinding
    internal lateinit var descriptionBinding: DescriptionBinding

    private var genericTextRecognizer: GenericTextRecognizer? = null

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // The layout is inflated with attachToRoot false and added by hand, so the inflated root
        // itself is the ConstraintLayout cast below.
        val view = LayoutInflater.from(context).inflate(R.layout.gallero_sdk_generic_text_camera_view, this, false)
        addView(view)
        // Id of the required child view that is looked up next; reported if it is missing
        var missingId = R.id.camera_permission_view
        // Required children are looked up one by one; missingId is updated before each lookup, so
        // the failure path names the first view that was not found.
        val permissionView = ViewLookup.findChildView(R.id.camera_permission_view, view)
        if (permissionView != null) {
            val cameraPermissionView = PermissionBinding.bind(permissionView)
            val root = view as ConstraintLayout
            missingId = R.id.cameraTopToolbar
            val toolbar = ViewLookup.findChildView(R.id.cameraTopToolbar, view) as Toolbar?
            if (toolbar != null) {
                missingId = R.id.cancelView
                val cancel = ViewLookup.findChildView(R.id.cancelView, view) as CancelView?
                if (cancel != null) {
                    missingId = R.id.finder_bottom_placeholder
                    if ((ViewLookup.findChildView(R.id.finder_bottom_placeholder, view) as ConstraintLayout?) != null) {
                        missingId = R.id.finder_overlay
                        val overlay = ViewLookup.findChildView(R.id.finder_overlay, view) as ZoomFinderOverlayView?
                        if (overlay != null) {
                            missingId = R.id.flashBtn
                            val flash = ViewLookup.findChildView(R.id.flashBtn, view) as CheckableFrameLayout?
                            if (flash != null) {
                                missingId = R.id.flash_icon
                                val flashIcon = ViewLookup.findChildView(R.id.flash_icon, view) as CheckableImageButton?
                                if (flashIcon != null) {
                                    missingId = R.id.relativeLayout
                                    if ((ViewLookup.findChildView(R.id.relativeLayout, view) as ConstraintLayout?) != null) {
                                        missingId = R.id.gallero_camera_view
                                        val cameraView = ViewLookup.findChildView(R.id.gallero_camera_view, view) as GalleroCameraContainerView?
                                        if (cameraView != null) {
                                            missingId = R.id.wordbox_preview
                                            val wordboxPreview = ViewLookup.findChildView(R.id.wordbox_preview, view) as WordboxPreviewView?
                                            if (wordboxPreview != null) {
                                                // Only when every required child exists are the
                                                // bindings assigned; otherwise control falls through
                                                // to the exception after the nested checks.
                                                binding = CameraBinding(root, cameraPermissionView, toolbar, cancel, overlay, flash, flashIcon, cameraView, wordboxPreview)
                                                cameraPermissionView.grantButton.setOnClickListener(ClickHandler(this, 2))
                                                permissionBinding = cameraPermissionView
                                                val bindingRoot = binding.root
                                                // The description text is looked up separately from
                                                // the main binding and fails straight away with its
                                                // own resource name if absent.
                                                val finderDescription = ViewLookup.findChildView(R.id.finder_description, bindingRoot) as TextView?
                                                    ?: throw NullPointerException("Missing required view with ID: " + bindingRoot.resources.getResourceName(R.id.finder_description))
                                                descriptionBinding = DescriptionBinding(bindingRoot, finderDescription)
                                                binding.cancelView.setOnClickListener(DispatchingClickListener(this, 2))
                                                binding.flashButton.setOnClickListener(FlashClickListener(this, 2))
                                                binding.galleroCameraView.setPhysicalZoom(1.4f)
                                                val valueInDp = 40f
                                                // Converts 40 dp to pixels for the finder height,
                                                // e.g. 40 dp at density 2.0 gives 80 px, truncated
                                                // by toInt.
                                                val heightInPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, valueInDp, resources.displayMetrics)
                                                binding.finderOverlay.apply {
                                                    setFixedFinderHeight(heightInPx.toInt())
                                                    // The finder only accepts the 4:1 aspect ratio from
                                                    // the companion object, a wide strip suited to lines
                                                    // of text.
                                                    setRequiredAspectRatios(ListUtils.singletonListOf(defaultAspectRatio))
                                                }
                                                // INVISIBLE rather than GONE keeps the button's
                                                // space in the layout when the device has no flash.
                                                binding.flashButton.visibility = if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) VISIBLE else INVISIBLE
                                                FinderViewUtils.alignWithToolbar(binding.finderOverlay, binding.cameraTopToolbar)
                                                // Returning here skips the missing-view exception
                                                // below, which is reached only when a nested lookup
                                                // failed.
                                                return
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId holds the ID of the lookup that returned null, so the message names the exact
        // missing view.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    private fun setGenericTextRecognizer(recognizer: GenericTextRecognizer) {
        this.genericTextRecognizer = recognizer
        val cameraView: CameraPreview = binding.galleroCameraView
        val frameHandler = RecognitionFrameHandler(recognizer)
        cameraView.addFrameHandler(frameHandler)
        // The handler list is guarded by its own lock because results may be delivered on a camera
        // thread while handlers are added.
        synchronized(frameHandler.resultHandlers) {
            frameHandler.resultHandlers.add(this)
        }
    }

    override fun handleResult(result: RecognitionResult<TextData, io.gallero.sdk.f>): Boolean {
        // Once the tracker is ready this always throws, because no view model is ever assigned;
        // before that, false is returned.
        if (orientationHelper.isReady()) {
            // No view model is ever assigned to this view
            throw UninitializedPropertyAccessException("lateinit property viewModel has not been initialized")
        }
        return false
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val sensorListener = orientationHelper.sensorListener
        val callback = orientationHelper.callback
        if (callback != null) {
            // Registering only when the callback changed avoids a duplicate sensor registration on
            // repeated attaches.
            if (sensorListener.callback !== callback) {
                sensorListener.callback = callback
                val sensor = sensorListener.sensor
                if (sensor != null) {
                    // A null sensor or sensor manager leaves orientation updates off without
                    // failing.
                    sensorListener.sensorManager?.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_UI)
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        // The camera view is released before the sensor listener is cleared and unregistered, and
        // the superclass runs last.
        binding.galleroCameraView.r()
        val sensorListener = orientationHelper.sensorListener
        sensorListener.callback = null
        sensorListener.sensorManager?.unregisterListener(sensorListener)
        super.onDetachedFromWindow()
    }

    /**
     * Set a custom camera module.
     */
    fun setCameraModule(cameraModule: CameraModule) {
        binding.galleroCameraView.setCameraModule(cameraModule)
    }

    /**
     * Set the desired camera orientation mode.
     */
    fun setCameraOrientationMode(cameraOrientationMode: CameraOrientationMode) {
        // Dispatch uses the enum ordinal, so reordering CameraOrientationMode constants changes
        // behaviour; any ordinal other than 0 or 1 is ignored.
        when (cameraOrientationMode.ordinal) {
            0 -> binding.galleroCameraView.l()
            1 -> binding.galleroCameraView.h()
        }
    }

    /**
     * Set the desired camera preview mode.
     */
    fun setCameraPreviewMode(cameraPreviewMode: CameraPreviewMode) {
        binding.galleroCameraView.setPreviewMode(cameraPreviewMode)
    }

    companion object {
        val defaultAspectRatio = AspectRatio(4.0, 1.0)
    }
}
