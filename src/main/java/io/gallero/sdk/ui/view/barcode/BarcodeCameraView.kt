package io.gallero.sdk.ui.view.barcode

import android.content.Context
import android.content.pm.PackageManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.doOnLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.dalnezo.app.android.R
import io.gallero.sdk.AspectRatio
import io.gallero.sdk.barcode.ui.BarcodePolygonsView
import io.gallero.sdk.barcode.ui.BarcodeScannerView
import io.gallero.sdk.ui.camera.GalleroCameraContainerView
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import unnamed.BarcodeCameraResultHandler
import unnamed.BarcodeCameraViewModel
import unnamed.BarcodeDetector
import unnamed.BarcodeDetectorFrameHandler
import unnamed.BarcodeImageGenerationType
import unnamed.BarcodePolygonClickListener
import unnamed.BarcodeScannerCallback
import unnamed.CameraModule
import unnamed.CameraOrientationMode
import unnamed.CameraPermissionBinding
import unnamed.CameraPreviewMode
import unnamed.CameraUiSettings
import unnamed.CaptureInfo
import unnamed.DetectionFrameController
import unnamed.OverlayTextFormat
import unnamed.GalleroSdkBarcodeCameraViewBinding
import unnamed.GalleroSdkBarcodeDescriptionViewBinding
import unnamed.ScannerCameraOpenCallback
import unnamed.ScannerCameraStateListener
import unnamed.ZoomRange
import unnamed.attachToolbar
import kotlin.math.roundToInt

class BarcodeCameraView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    
    private lateinit var viewModel: BarcodeCameraViewModel
    
    private val frameListener = BarcodeCameraResultHandler(this)
    
    internal var cameraBinding: GalleroSdkBarcodeCameraViewBinding
    
    internal val descriptionBinding: GalleroSdkBarcodeDescriptionViewBinding
    
    internal var permissionBinding: CameraPermissionBinding
    
    init {
        cameraBinding = GalleroSdkBarcodeCameraViewBinding.inflate(LayoutInflater.from(context), this, true)
        
        descriptionBinding = GalleroSdkBarcodeDescriptionViewBinding.inflate(
            LayoutInflater.from(context),
            cameraBinding.barcodeScannerView,
            false
        )
        
        // The description view is inflated without being attached, because the finder overlay
        // takes it as its bottom placeholder.
        cameraBinding.barcodeScannerView.d.finderOverlay.setBottomPlaceholder(descriptionBinding.root)
        // Add extended inset in case finder area is disappears
        descriptionBinding.root.doOnLayout { descriptionView ->
            if (descriptionView.height < resources.getDimension(R.dimen.extended_bottom_finder_inset)) {
                cameraBinding.barcodeScannerView.finderViewController.setMinimumBottomInset(
                    resources.getDimension(R.dimen.extended_bottom_finder_inset).roundToInt()
                )
            }
        }
        
        permissionBinding = cameraBinding.cameraPermissionView
        
        cameraBinding.cancelView.setOnClickListener { viewModel.onCancelClick() }
        cameraBinding.flashBtn.setOnClickListener { viewModel.onFlashClick() }
        // Hide the flash button on devices without a flash.
        cameraBinding.flashBtn.visibility =
            if (context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) View.VISIBLE
            else View.INVISIBLE
        cameraBinding.barcodeScannerView.finderViewController.attachToolbar(cameraBinding.cameraTopToolbar)
        
        permissionBinding.requestPermissionButton.setOnClickListener {
            viewModel.onRequestPermissionClick()
        }
    }
    
    private fun startScanning() {
        // The flash state is restored before scanning starts, so the button and the camera agree
        // when the preview comes up.
        setFlashChecked(viewModel.flashEnabled.value)
        viewModel.startViewModelScan()
    }
    
    private fun setBarcodeDetector(galleroBarcodeDetector: BarcodeDetector) {
        val scannerView = cameraBinding.barcodeScannerView
        val cameraCallback = object : BarcodeScannerCallback {
            override fun onCameraOpened() {
                // With CAMERA_X scanning starts as soon as the camera opens; any other camera type
                // waits 300 ms before starting.
                if (cameraBinding.barcodeScannerView.d.galleroCameraView.cameraType == GalleroCameraContainerView.a.CAMERA_X) {
                    startScanning()
                    return
                }
                // Other camera types start scanning after a short delay
                cameraBinding.barcodeScannerView.postDelayed({ startScanning() }, 300L)
            }
            
            override fun onPictureTaken(image: ByteArray, captureInfo: CaptureInfo) {
                // The flash is switched off before the still image is handed to the view model for
                // analysis.
                cameraBinding.barcodeScannerView.d.galleroCameraView.p(false)
                viewModel.startAnalyzingImage(image, captureInfo.imageOrientation)
            }
        }
        
        val scannerBinding = scannerView.d
        val cameraView = scannerBinding.galleroCameraView
        // Reuse the frame handler already attached to the camera, if any
        val frameHandler = cameraView.b(BarcodeDetectorFrameHandler::class.java)
            ?: BarcodeDetectorFrameHandler(galleroBarcodeDetector)
        cameraView.k(frameHandler)
        scannerView.b = frameHandler
        // The handler starts disabled and is only switched on through the view model's
        // scanningEnabled flow, so no frames are analysed before the view model allows it.
        frameHandler.enabled = false
        // The cast assumes the scanner's view controller is BarcodeScannerView.d; any other type
        // throws ClassCastException.
        val detectionInterval = (scannerView.viewController as BarcodeScannerView.d).a
        val throttle = frameHandler.throttle
        // The throttle interval is copied once at bind time, so a later call to
        // setSuccessfulDetectionInterval only reaches this handler if the detector is bound again.
        throttle.intervalMs = detectionInterval
        // Resetting the last detection time to zero means the first detection after binding is
        // never held back by the interval.
        throttle.lastDetectionTime = 0L
        frameHandler.addResultHandler(frameListener)
        
        // The frame controller is also created disabled, matching the handler above.
        scannerView.c = DetectionFrameController(cameraView, frameHandler).also { it.enabled = false }
        
        val polygonsView = scannerBinding.barcodesPolygonView
        // The polygons overlay receives the same results as the view model's listener, so both
        // always see the same detections.
        frameHandler.addResultHandler(polygonsView.barcodesResultHandler)
        cameraView.k(polygonsView.frameHandler)
        // Taps on a drawn polygon are routed through the same callback the scanner view uses.
        polygonsView.setPolygonValueClickListener(BarcodePolygonClickListener(cameraCallback))
        scannerView.a = cameraCallback
    }
    
    /**
     * Highlighting overlay customization
     */
    internal var overlayStrokeWidth: Float? = null
    
    /**
     * These colours and the text format are only stored here and are not passed to the polygons
     * view by this class.
     */
    internal var overlayPolygonColor: Int? = null
    internal var overlayHighlightedPolygonColor: Int? = null
    
    internal var overlayTextColor: Int? = null
    internal var overlayTextHighlightedColor: Int? = null
    internal var overlayTextContainerColor: Int? = null
    internal var overlayTextContainerHighlightedColor: Int? = null
    internal var overlayTextFormat: OverlayTextFormat? = null
    
    fun applyCameraUiSettings(cameraUiSettings: CameraUiSettings) {
        val scannerView = cameraBinding.barcodeScannerView
        val scannerBinding = scannerView.d
        // CAMERA_X is forced here, so once these settings are applied onCameraOpened takes the
        // path without a delay.
        scannerBinding.galleroCameraView.cameraType = GalleroCameraContainerView.a.CAMERA_X
        // The finder is held to a square, 1:1 ratio.
        scannerBinding.finderOverlay.setRequiredAspectRatios(listOf(AspectRatio(1.0, 1.0)))
        val previewMode = CameraPreviewMode.FILL_IN
        val cameraView = scannerBinding.galleroCameraView
        cameraView.setPreviewMode(previewMode)
        cameraView.setCameraOpenCallback(ScannerCameraOpenCallback(scannerView))
        cameraView.d(ScannerCameraStateListener(scannerView))
        // Polygon processing stays off until setSelectionOverlayEnabled(true) is called.
        scannerBinding.barcodesPolygonView.setProcessingEnabled(false)
        
        cameraBinding.barcodeScannerView.d.galleroCameraView.setPreviewMode(previewMode)
    }
    
    /**
     * Only handlers bound after this call pick up the new interval.
     */
    fun setSuccessfulDetectionInterval(detectionIntervalInMs: Long) {
        (cameraBinding.barcodeScannerView.viewController as BarcodeScannerView.d).a = detectionIntervalInMs
    }
    
    fun setFlashChecked(checked: Boolean) {
        // Without a flash, both the button state and the camera torch are left unchanged.
        if (viewModel.flashAvailable.value) { // applying the `checked` only if the flash is actually exists
            cameraBinding.flashBtn.isChecked = checked
            cameraBinding.barcodeScannerView.d.galleroCameraView.p(checked)
        }
    }
    
    /**
     * This must run before any click listener fires, because those listeners use the lateinit
     * viewModel.
     */
    fun bindViewModel(viewModel: BarcodeCameraViewModel) {
        this.viewModel = viewModel
        setBarcodeDetector(viewModel.barcodeDetector)
        
        // Without a lifecycle owner none of the flows are collected, so the button, the permission
        // view and the scanning switch never react to view model state.
        val lifecycleOwner = findViewTreeLifecycleOwner()
        if (lifecycleOwner != null) {
            val scope = lifecycleOwner.lifecycleScope
            
            viewModel.flashAvailable.onEach { available ->
                cameraBinding.flashBtn.visibility = if (available) View.VISIBLE else View.INVISIBLE
            }.launchIn(scope)
            
            viewModel.processing.onEach { processing ->
                cameraBinding.flashBtn.isEnabled = processing != true
            }.launchIn(scope)
            
            viewModel.flashEnabled.onEach { enabled ->
                setFlashChecked(enabled)
            }.launchIn(scope)
            
            viewModel.showPermissionView.onEach { show ->
                permissionBinding.root.visibility = if (show) View.VISIBLE else View.GONE
            }.launchIn(scope)
            
            viewModel.scanningEnabled.onEach { enabled ->
                cameraBinding.barcodeScannerView.b.enabled = enabled
            }.launchIn(scope)
        }
    }
    
    override fun onDetachedFromWindow() {
        // The camera view is released before the superclass detaches the view.
        cameraBinding.barcodeScannerView.d.galleroCameraView.r()
        super.onDetachedFromWindow()
    }
    
    companion object {
        internal const val NONE = 0
    }
    
    /**
     * Scanner customization
     */
    fun setBarcodeImageGenerationType(barcodeImageGenerationType: BarcodeImageGenerationType) {
    }

    fun setCameraModule(cameraModule: CameraModule) {
        cameraBinding.barcodeScannerView.d.galleroCameraView.setCameraModule(cameraModule)
    }

    fun setCameraZoomRange(zoomRange: ZoomRange) {
        cameraBinding.barcodeScannerView.d.galleroCameraView.setOpticalZoomRange(zoomRange)
    }
    
    fun setCameraZoomFactor(zoomFactor: Float) {
        cameraBinding.barcodeScannerView.d.galleroCameraView.setOpticalZoomLevel(zoomFactor)
    }
    
    fun setCameraPreviewMode(cameraPreviewMode: CameraPreviewMode) {
        cameraBinding.barcodeScannerView.d.galleroCameraView.setPreviewMode(cameraPreviewMode)
    }
    
    /**
     * Sets camera orientation mode.
     */
    fun setCameraOrientationMode(cameraOrientationMode: CameraOrientationMode) {
        val cameraView = cameraBinding.barcodeScannerView.d.galleroCameraView
        // Any mode other than landscape or portrait leaves the camera orientation unchanged.
        when (cameraOrientationMode) {
            CameraOrientationMode.CAMERA_ORIENTATION_LANDSCAPE -> cameraView.l()
            CameraOrientationMode.CAMERA_ORIENTATION_PORTRAIT -> cameraView.h()
            else -> {}
        }
    }
    
    /**
     * Set the color with which highlighted polygons are drawn.
     */
    fun setSelectionOverlayHighlightedPolygonColor(color: Int) {
        overlayHighlightedPolygonColor = color
    }
    
    /**
     * Set the color with which polygons are drawn.
     */
    fun setSelectionOverlayPolygonColor(color: Int) {
        overlayPolygonColor = color
    }
    
    /**
     * Set the Color of the text inside the appropriate polygon.
     */
    fun setSelectionOverlayTextColor(color: Int) {
        overlayTextColor = color
    }
    
    /**
     * Set the color of the text inside the highlighted polygon.
     */
    fun setSelectionOverlayHighlightedTextColor(color: Int) {
        overlayTextHighlightedColor = color
    }
    
    /**
     * Set the container background color of the text.
     */
    fun setSelectionOverlayTextContainerColor(color: Int) {
        overlayTextContainerColor = color
    }
    
    /**
     * Set the container background color of the text inside of the highlighted polygon.
     */
    fun setSelectionOverlayHighlightedTextContainerColor(color: Int) {
        overlayTextContainerHighlightedColor = color
    }
    
    /**
     * Use this for specifying the format of the overlay text.
     */
    fun setSelectionOverlayTextFormat(format: OverlayTextFormat) {
        overlayTextFormat = format
    }
    
    /**
     * Set this to false to hide the selection overlay of detected Barcodes on top of the live camera preview.
     */
    fun setSelectionOverlayEnabled(enabled: Boolean) {
        val polygonsView = cameraBinding.barcodeScannerView.d.barcodesPolygonView
        // Hiding the overlay also stops its processing, so no polygons are computed while it is
        // invisible.
        polygonsView.visibility = if (enabled) View.VISIBLE else View.GONE
        polygonsView.setProcessingEnabled(enabled)
    }

    fun setBarcodeHighlightedDelegate(barcodeHighlightDelegate: BarcodePolygonsView.c) {
        cameraBinding.barcodeScannerView.d.barcodesPolygonView.setBarcodeHighlightDelegate(barcodeHighlightDelegate)
    }
}
