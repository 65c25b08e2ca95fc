package unnamed

import android.content.Context
import io.gallero.sdk.camera.GalleroCameraView
import io.gallero.sdk.core.contourdetector.ContourDetector
import io.gallero.sdk.ui.PolygonView

class CameraListenerSetup(
    val detectorRef: ObjectRefImpl<ContourDetectionProcessor>,
    val cameraViews: CameraViews,
    val contourDetector: ContourDetector,
    val autoSnappingRef: ObjectRefImpl<DocumentFrameListener>,
) : Function2<GalleroCameraView, OneTimeListener, Unit> {

    override fun invoke(view: GalleroCameraView, listener: OneTimeListener) {
        val resultListener = ScanResultListener(listener)
        val views = cameraViews
        val cameraView: GalleroCameraView = views.cameraView
        val detector: ContourDetector = contourDetector
        // Reuses the processor already attached to the camera view and creates one only when the
        // lookup returns null.
        var frameProcessor: ContourDetectionProcessor? = cameraView.b(ContourDetectionProcessor::class.java)
        if (frameProcessor == null) {
            val context: Context = cameraView.context
            frameProcessor = ContourDetectionProcessor(context, detector)
        }
        cameraView.k(frameProcessor)
        frameProcessor.contourDetector.l(70.0)
        val polygonView: PolygonView = views.polygonView
        frameProcessor.addResultHandler(polygonView.z)
        frameProcessor.addResultHandler(resultListener)
        // Published only after both result handlers are attached.
        detectorRef.value = frameProcessor
        val snappingCameraView: GalleroCameraView = views.cameraView
        // Same camera view as above, so this lookup can return the processor just attached. The
        // snapping controller then shares it instead of creating a second one.
        var snappingProcessor: ContourDetectionProcessor? = snappingCameraView.b(ContourDetectionProcessor::class.java)
        if (snappingProcessor == null) {
            val context: Context = snappingCameraView.context
            snappingProcessor = ContourDetectionProcessor(context, detector)
        }
        snappingCameraView.k(snappingProcessor)
        val snappingController = DocumentFrameListener(snappingCameraView, snappingProcessor)
        // Snapping starts disabled and must be switched on elsewhere.
        snappingController.snapState.enabled = false
        snappingController.snapHandler.setSensitivity(0.9f)
        val autoSnapping = autoSnappingRef
        autoSnapping.value = snappingController
        view.l()
        view.setAutoFocusSound(false)
        view.d(CameraListenerAdapter(listener))
        // Set a few lines above, so this throws only if the reference was cleared in between.
        val current = autoSnapping.value ?: throw UninitializedPropertyAccessException("autoSnappingController")
        val controller: AutoSnappingController = current
        val handler = controller.snapHandler
        // The handler and the controller each hold their own polygon view reference, so both are
        // set.
        handler.polygonView = polygonView
        controller.polygonView = polygonView
        snappingCameraView.t()
    }
}
