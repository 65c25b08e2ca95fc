package io.gallero.sdk.ui.camera

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.view.children

import io.gallero.sdk.camera.GalleroCameraView

import unnamed.CameraEventListener
import unnamed.CameraModule
import unnamed.CameraOpenCallback
import unnamed.CaptureCallback
import unnamed.LifecycleListener
import unnamed.OpticalZoomRange
import unnamed.PreviewCallback
import unnamed.PreviewMode
import unnamed.GalleroCameraApi
import unnamed.ShootListener

/**
 * Hosts one camera view, chosen by cameraType, and forwards the GalleroCameraApi calls to it. Set
 * cameraType before calling any method that calls ensureCameraView().
 */
class GalleroCameraContainerView(context: Context, val attrs: AttributeSet) : FrameLayout(context, attrs), GalleroCameraApi {

    var cameraView : FrameLayout? = null

    enum class CameraType {
        CWAC_CAMERA,
        CAMERA_X
    }

    /**
     * Setting the same value again does nothing, so the current camera view is not recreated.
     */
    var cameraType : CameraType? = null
        set(value) {

            if (field != value) {
                field = value

                // Only camera views are removed, so other children such as overlays stay in place.
                children.forEach { view ->
                    if (view is GalleroCameraXView || view is GalleroCameraView) {
                        removeView(view)
                    }
                }

                // Setting null removes the camera view from the layout without creating a new one.
                if(field == null) {
                    return
                }

                // The non-null assertion cannot fail here, because null returned above.
                cameraView = when(field!!) {
                     CameraType.CAMERA_X -> {
                         GalleroCameraXView(context)
                     }
                    CameraType.CWAC_CAMERA-> {
                        GalleroCameraView(context, null)
                    }
                }
                // Index 0 puts the camera beneath every other child, and it fills the container.
                addView(cameraView, 0, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            }
        }

    /**
     * Throws IllegalStateException when no camera type has been set yet.
     */
    fun ensureCameraView() {
        if (cameraView == null) {
            throw IllegalStateException("CameraView is not set")
        }
    }

    /**
     * Only GalleroCameraView is paused; for the CameraX view this call does nothing.
     */
    fun onPause() {
        ensureCameraView()
        (cameraView as? GalleroCameraView)?.pauseCamera()
    }

    /**
     * Only GalleroCameraView is resumed; for the CameraX view this call does nothing.
     */
    fun onResume() {
        ensureCameraView()
        (cameraView as? GalleroCameraView)?.resumeCamera()
    }

    /**
     * The cast requires the chosen camera view to implement GalleroCameraApi, otherwise it throws
     * ClassCastException.
     */
    override fun startCamera() {
        ensureCameraView()
        (cameraView as GalleroCameraApi).startCamera()
    }

    override fun stopCamera() {
        ensureCameraView()
        (cameraView as GalleroCameraApi).stopCamera()
    }

    override fun releaseCamera() {
        ensureCameraView()
        (cameraView as GalleroCameraApi).releaseCamera()
    }

    // Works without a camera view and then returns null
    override fun <T : CameraEventListener?> getModule(moduleClass: Class<T>?): T? {
        return (cameraView as GalleroCameraApi?)?.getModule(moduleClass)
    }

    override fun addCameraEventListener(listener: CameraEventListener?) {
        ensureCameraView()
        (cameraView as GalleroCameraApi).addCameraEventListener(listener)
    }

    override fun removeCameraEventListener(listener: CameraEventListener?) {
        ensureCameraView()
        (cameraView as GalleroCameraApi).removeCameraEventListener(listener)
    }

    override fun addPreviewCallback(cameraPreviewCallback: PreviewCallback?) {
        ensureCameraView()
        (cameraView as GalleroCameraApi).addPreviewCallback(cameraPreviewCallback)
    }

    override fun shutdown() {
        ensureCameraView()
        (cameraView as GalleroCameraApi).shutdown()
    }

    override fun pausePreview() {
        ensureCameraView()
        (cameraView as GalleroCameraApi).pausePreview()
    }

    override fun addShootListener(shootListener: ShootListener?) {
        ensureCameraView()
        (cameraView as GalleroCameraApi).addShootListener(shootListener)
    }

    override fun addLifecycleListener(lifecycleListener: LifecycleListener?) {
        ensureCameraView()
        (cameraView as GalleroCameraApi).addLifecycleListener(lifecycleListener)
    }

    override fun setAutoFocusOnTouch(enabled: Boolean) {
        ensureCameraView()
        (cameraView as GalleroCameraApi).setAutoFocusOnTouch(enabled)
    }

    override fun setAutoFocus(enabled: Boolean) {
        ensureCameraView()
        (cameraView as GalleroCameraApi).setAutoFocus(enabled)
    }

    override fun setFlashEnabled(enabled: Boolean) {
        ensureCameraView()
        (cameraView as GalleroCameraApi).setFlashEnabled(enabled)
    }

    override fun setCameraModule(cameraModule: CameraModule) {
        ensureCameraView()
        (cameraView as GalleroCameraApi).setCameraModule(cameraModule)
    }

    override fun lockPortrait() {
        ensureCameraView()
        (cameraView as GalleroCameraApi).lockPortrait()
    }

    override fun lockLandscape() {
        ensureCameraView()
        (cameraView as GalleroCameraApi).lockLandscape()
    }

    override fun setCameraOpenCallback(cameraOpenCallback: CameraOpenCallback) {
        ensureCameraView()
        (cameraView as GalleroCameraApi).setCameraOpenCallback(cameraOpenCallback)
    }

    override fun setCaptureCallback(captureCallback: CaptureCallback?) {
        ensureCameraView()
        (cameraView as GalleroCameraApi).setCaptureCallback(captureCallback)
    }

    // Works without a camera view and then returns 0
    override fun getDelayAfterFocusCompleteMs(): Long {
        return (cameraView as GalleroCameraApi?)?.getDelayAfterFocusCompleteMs() ?: 0L
    }

    /**
     * Without a camera view the value is dropped and nothing is thrown.
     */
    override fun setDelayAfterFocusCompleteMs(delayAfterFocusCompleteMs: Long) {
        (cameraView as GalleroCameraApi?)?.setDelayAfterFocusCompleteMs(delayAfterFocusCompleteMs)
    }

    override fun setForceMaxSnappingSize(enabled: Boolean) {
        ensureCameraView()
        (cameraView as GalleroCameraApi).setForceMaxSnappingSize(enabled)
    }

    override fun setOpticalZoomLevel(zoomLevel: Float) {
        ensureCameraView()
        (cameraView as GalleroCameraApi).setOpticalZoomLevel(zoomLevel)
    }

    override fun setOpticalZoomRange(opticalZoomRange: OpticalZoomRange) {
        ensureCameraView()
        (cameraView as GalleroCameraApi).setOpticalZoomRange(opticalZoomRange)
    }

    /**
     * The delayed argument is not passed on; true is always sent.
     */
    override fun requestShot(requested: Boolean, delayed: Boolean) {
        ensureCameraView()
        (cameraView as GalleroCameraApi).requestShot(requested, true)
    }

    override fun setPreviewMode(mode: PreviewMode) {
        ensureCameraView()
        (cameraView as GalleroCameraApi).setPreviewMode(mode)
    }

    override fun setShutterSound(enabled: Boolean) {
        ensureCameraView()
        (cameraView as GalleroCameraApi).setShutterSound(enabled)
    }
}
