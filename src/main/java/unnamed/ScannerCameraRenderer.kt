package unnamed

import android.content.Context
import android.view.View
import com.dalnezo.app.android.R
import com.dalnezo.app.android.scanner.ScannerActivity
import io.gallero.sdk.camera.GalleroCameraView
import io.gallero.sdk.core.contourdetector.ContourDetector
import kotlin.jvm.internal.Intrinsics

class ScannerCameraRenderer<in ScreenT : Rendering>(
    val viewHolder: HasRootView,
    val viewRef: ObjectRef<ScannerCameraBinding?>,
    val permissionState: BooleanRef,
    val activity: ScannerActivity,
    val contourDetectorHolder: ObjectRef<ContourFrameHandler?>,
    val autoSnappingHolder: ObjectRef<AutoSnapController?>,
    val contourDetector: ContourDetector,
) : ViewRenderer {
    override fun render(rendering: Rendering, viewEnvironment: ViewEnvironment) {
        val screen = rendering as ScannerCameraRendering
        val binding = viewHolder as ScannerCameraBinding
        viewRef.element = binding

        // The permission request runs at most once per renderer, because permissionState is set
        // before requesting.
        if (screen.requestCameraPermission && !permissionState.element) {
            permissionState.element = true
            val callback = PermissionResultHandler(screen, 0)
            activity.onPermissionsChanged = callback
            // ask for the camera permission (with a rationale where needed), or report it as granted right away
            run requestPermission@{
                val permissions = arrayOf(android.Manifest.permission.CAMERA)
                val permissionHelper: PermissionRequestHelper = ActivityPermissionRequestHelper(activity)
                var rationale = permissionHelper.context.getString(R.string.scan_text_info_permission_message)
                var positiveButton = permissionHelper.context.getString(R.string.scan_text_info_permission_yes)
                var negativeButton = permissionHelper.context.getString(R.string.scan_text_info_permission_no)
                // Falls back to generic rationale and button texts if the scanner-specific strings
                // are absent.
                if (rationale == null) {
                    rationale = permissionHelper.context.getString(R.string.rationale_ask)
                }
                if (positiveButton == null) {
                    positiveButton = permissionHelper.context.getString(android.R.string.ok)
                }
                if (negativeButton == null) {
                    negativeButton = permissionHelper.context.getString(android.R.string.cancel)
                }
                val requested = permissions.clone()
                val context: Context? = permissionHelper.context
                val toCheck = requested.clone()
                if (context == null) {
                    throw IllegalArgumentException("Can't check permissions for null context")
                }
                for (permission in toCheck) {
                    // A value of 0 means granted. The first permission found missing triggers a
                    // rationale or a request for the whole set, not just that one.
                    if (PermissionChecks.checkSelfPermission(context, permission) != 0) {
                        val pending = requested.clone()
                        for (candidate in pending) {
                            // A single permission needing a rationale is enough to show the dialog
                            // instead of requesting directly.
                            if (permissionHelper.shouldShowRationale(candidate)) {
                                permissionHelper.showRationale(rationale, positiveButton, negativeButton, pending)
                                return@requestPermission
                            }
                        }
                        permissionHelper.requestPermissions(pending, 10)
                        return@requestPermission
                    }
                }
                val granted = requested.clone()
                val grantResults = IntArray(granted.size)
                // Reports every permission as granted (0), matching the format of a real grant
                // result.
                for (i in granted.indices) {
                    grantResults[i] = 0
                }
                PermissionResults.dispatchResult(10, granted, grantResults, permissionHelper.host)
            }
        }

        val cameraView: GalleroCameraView = binding.cameraView
        CameraViewBinder.bindFrameHandler(
            cameraView,
            screen,
            ParamsChangedHandler(contourDetectorHolder, binding, contourDetector, autoSnappingHolder)
        )
        cameraView.p(screen.useFlash)
        cameraView.setCameraOpenCallback(CameraOpenedHandler(binding, screen))
        // The preview size is only recalculated once the camera view has been tagged as opened.
        if (screen.shouldUpdate && ViewTags.getTag(cameraView, "cameraOpened") == true) {
            CameraViewUtils.pickBestPortraitPreviewSize(cameraView)
            screen.onPreviewSizeUpdated()
        }
        val frameHandler = contourDetectorHolder.element
        // The frame handler and the snapping controller must already be filled by the binder call
        // above, otherwise rendering fails.
        if (frameHandler == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contourDetectorFrameHandler")
            throw NullPointerException()
        }
        val contourDetectionEnabled = screen.contourDetectionEnabled
        // Contour detection and auto-snapping are always switched together by the same flag.
        frameHandler.enabled = contourDetectionEnabled
        val snappingController = autoSnappingHolder.element
        if (snappingController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("autoSnappingController")
            throw NullPointerException()
        }
        snappingController.enabled = contourDetectionEnabled
        binding.polygonView.visibility = if (screen.showPolygonView) View.VISIBLE else View.GONE
        binding.progressBar.visibility = if (screen.isLoading) View.VISIBLE else View.GONE
        // The snap request is marked as handled before the picture is taken, so a re-render does
        // not snap twice.
        if (screen.snapRequested) {
            screen.onSnapHandled()
            cameraView.m(false, false)
        }
    }
}
