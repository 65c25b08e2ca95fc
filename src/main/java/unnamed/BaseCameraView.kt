package unnamed

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * View that forwards every camera call to galleroCameraView. Most calls throw
 * IllegalStateException until that delegate is set.
 */
@Suppress("TooManyFunctions")
abstract class BaseCameraView(
    context: Context,
    val attrs: AttributeSet,
) : FrameLayout(context, attrs), CameraViewApi {

    /**
     * The delegate that receives every call. It must be assigned before any call that runs
     * checkCameraViewSet.
     */
    var galleroCameraView: CameraViewApi? = null

    fun checkCameraViewSet() {
        // check throws IllegalStateException with this message when the delegate is null.
        check(galleroCameraView != null) { "CameraView is not set" }
    }

    /**
     * The lifecycle events below are sent to this owner's registry, not to the hosting screen's
     * lifecycle.
     */
    val customCameraLifecycleOwner = CustomCameraLifecycleOwner()

    fun destroyLifecycle() {
        // The check runs first, so this throws before any event is sent if no delegate is set.
        checkCameraViewSet()
        customCameraLifecycleOwner.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    }

    fun stopLifecycle() {
        checkCameraViewSet()
        customCameraLifecycleOwner.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    }

    fun startLifecycle() {
        checkCameraViewSet()
        customCameraLifecycleOwner.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    final override fun addFrameHandler(frameHandler: FrameAnalyzer) {
        checkCameraViewSet()
        galleroCameraView?.addFrameHandler(frameHandler)
    }

    /**
     * There is no check here, so this returns null instead of throwing when no delegate is set.
     */
    override fun <T : FrameAnalyzer> getFrameHandler(clazz: Class<T>): T? {
        return galleroCameraView?.getFrameHandler(clazz)
    }

    final override fun open() {
        checkCameraViewSet()
        galleroCameraView?.open()
    }

    final override fun takePicture(pictureCallback: PictureCallback) {
        checkCameraViewSet()
        galleroCameraView?.takePicture(pictureCallback)
    }

    final override fun close() {
        checkCameraViewSet()
        galleroCameraView?.close()
    }

    final override fun takePictureWithCallback(cameraTakePictureCallback: TakePictureCallback) {
        checkCameraViewSet()
        galleroCameraView?.takePictureWithCallback(cameraTakePictureCallback)
    }

    final override fun startPreview() {
        checkCameraViewSet()
        galleroCameraView?.startPreview()
    }

    final override fun stopPreview() {
        checkCameraViewSet()
        galleroCameraView?.stopPreview()
    }

    final override fun setCameraStateCallback(cameraStateCallback: CameraStateCallback) {
        checkCameraViewSet()
        galleroCameraView?.setCameraStateCallback(cameraStateCallback)
    }

    final override fun resetFocus() {
        checkCameraViewSet()
        galleroCameraView?.resetFocus()
    }

    final override fun removeFrameHandler(frameHandler: FrameAnalyzer) {
        checkCameraViewSet()
        galleroCameraView?.removeFrameHandler(frameHandler)
    }

    final override fun cancelFocus() {
        checkCameraViewSet()
        galleroCameraView?.cancelFocus()
    }

    /**
     * The delegate always receives true for continuousDetection, whatever value the caller passes.
     */
    final override fun setFlags(ignoreNextFrame: Boolean, continuousDetection: Boolean) {
        checkCameraViewSet()
        galleroCameraView?.setFlags(ignoreNextFrame, true)
    }

    final override fun release() {
        checkCameraViewSet()
        galleroCameraView?.release()
    }

    final override fun setFlashEnabled(isFlashEnabled: Boolean) {
        checkCameraViewSet()
        galleroCameraView?.setFlashEnabled(isFlashEnabled)
    }

    final override fun setFocusLocked(focusLocked: Boolean) {
        checkCameraViewSet()
        galleroCameraView?.setFocusLocked(focusLocked)
    }

    /**
     * Sends ON_DESTROY to the custom lifecycle before the view detaches. It throws if no delegate
     * is set, so detaching requires one.
     */
    public final override fun onDetachedFromWindow() {
        checkCameraViewSet()
        customCameraLifecycleOwner.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        super.onDetachedFromWindow()
    }

    /**
     * Returns the duration of delay of still image capturing after the focus operation is completed,
     * or `0` when no camera view is set.
     */
    override fun getDelayAfterFocusCompleteMs(): Long =
        galleroCameraView?.getDelayAfterFocusCompleteMs() ?: 0L

    /**
     * Sets the duration of delay of still image capturing after the focus operation is completed.
     *
     * @param value the delay duration in milliseconds
     */
    override fun setDelayAfterFocusCompleteMs(value: Long) {
        // There is no check here, so the value is silently dropped when no delegate is set.
        galleroCameraView?.setDelayAfterFocusCompleteMs(value)
    }

    override fun setAutoFocusOnTouch(autoFocusOnTouch: Boolean) {
        checkCameraViewSet()
        galleroCameraView?.setAutoFocusOnTouch(autoFocusOnTouch)
    }

    override fun setCameraModule(cameraModule: CameraModule) {
        checkCameraViewSet()
        galleroCameraView?.setCameraModule(cameraModule)
    }

    override fun setCameraOpenCallback(cameraOpenCallback: CameraOpenCallback) {
        checkCameraViewSet()
        galleroCameraView?.setCameraOpenCallback(cameraOpenCallback)
    }

    override fun setCaptureCallback(captureCallback: CaptureCallback?) {
        checkCameraViewSet()
        galleroCameraView?.setCaptureCallback(captureCallback)
    }

    override fun setForceMaxSnappingQuality(enabled: Boolean) {
        checkCameraViewSet()
        galleroCameraView?.setForceMaxSnappingQuality(enabled)
    }

    override fun setForceMaxSnappingSize(enabled: Boolean) {
        checkCameraViewSet()
        galleroCameraView?.setForceMaxSnappingSize(enabled)
    }

    override fun setOpticalZoomLevel(zoomLevel: Float) {
        checkCameraViewSet()
        galleroCameraView?.setOpticalZoomLevel(zoomLevel)
    }

    override fun setOpticalZoomRange(zoomRange: ZoomRange) {
        checkCameraViewSet()
        galleroCameraView?.setOpticalZoomRange(zoomRange)
    }

    /**
     * Each subclass supplies its own zoom handling, so this call is not forwarded to the delegate.
     */
    abstract override fun setPhysicalZoom(snappingZoom: Float)

    override fun setPreviewMode(mode: CameraPreviewMode) {
        checkCameraViewSet()
        galleroCameraView?.setPreviewMode(mode)
    }

    override fun setShutterSound(value: Boolean) {
        checkCameraViewSet()
        galleroCameraView?.setShutterSound(value)
    }

    override fun setSnappingAutoAdjustment(enabled: Boolean) {
        checkCameraViewSet()
        galleroCameraView?.setSnappingAutoAdjustment(enabled)
    }
}
