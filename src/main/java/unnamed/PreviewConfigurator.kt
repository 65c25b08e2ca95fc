package unnamed

import android.app.Activity
import android.view.View
import android.view.Window
import android.view.WindowManager
import io.gallero.sdk.ui.view.genericdocument.GenericDocumentCameraView
import io.gallero.sdk.ui.view.hic.HealthInsuranceCardCameraView
import io.gallero.sdk.ui.view.licenseplate.LicensePlateCameraView
import io.gallero.sdk.ui.view.mrz.MRZCameraView
import kotlin.jvm.internal.Lambda

/**
 * Shared body of several single-argument lambdas; [caseId] selects which one runs.
 */
class PreviewConfigurator(
    val target: Any?,
    val source: Any?,
    val binding: Any?,
    val caseId: Int,
) : Lambda<Unit>(1), Function1<Any?, Unit> {
    /**
     * Every branch casts target, source and binding to the types that branch expects, so a caseId
     * paired with the wrong captured objects fails with ClassCastException at call time.
     */
    override fun invoke(argument: Any?) {
        when (caseId) {
            0 -> {
                val configured = (target as GeneralConfiguration).values.get(
                    (source as GeneralConfigurationParameter).key
                ) as Int
                (binding as GeneralSettings).intSetting = configured
            }
            1 -> {
                val polygonConfiguration = (target as DocumentScannerViewHolder).scannerView.polygonConfiguration
                val enabled = (source as DocumentScannerConfiguration).values.get(
                    (binding as DocumentScannerConfigurationParameter).key
                ) as Boolean
                polygonConfiguration.setAutoSnapProgressEnabled(enabled)
            }
            2 -> {
                val configured = (source as DocumentScannerConfiguration).values.get(
                    (binding as DocumentScannerConfigurationParameter).key
                ) as Int
                (target as DocumentScannerSettings).intSetting = configured
            }
            3 -> {
                val polygonConfiguration = (target as PolygonScannerViewHolder).scannerView.polygonConfiguration
                val cornerRadius = (source as PolygonScannerConfiguration).values.get(
                    (binding as PolygonScannerConfigurationParameter).key
                ) as Int
                polygonConfiguration.setCornerRadius(cornerRadius)
            }
            4 -> {
                val mode = (source as GenericDocumentConfiguration).values.get(
                    (binding as GenericDocumentConfigurationParameter).key
                ) as CameraPreviewMode
                (target as GenericDocumentCameraView).setCameraPreviewMode(mode)
            }
            5 -> {
                val color = (target as HealthInsuranceCardConfiguration).values.get(
                    (source as HealthInsuranceCardConfigurationParameter).key
                ) as Int
                val view = binding as HealthInsuranceCardCameraView
                val context = view.context
                // Assumes the camera view sits in an Activity context; a wrapped context fails the
                // cast here.
                val window: Window? = (context as Activity).window
                // The status bar color only takes effect while the window draws the system bar
                // backgrounds, so the flag is added before the color is set.
                window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window?.statusBarColor = color
                // Bright status bar colors get dark status bar icons.
                if (ColorHelper.luminance(color) > 0.5) {
                    val decorView: View? = window?.decorView
                    // This assignment replaces every other system UI flag on the decor view, not
                    // just the light status bar one.
                    decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                }
                // Both toolbars get the color, so the camera screen and the permission screen
                // match the status bar.
                view.cameraBinding.toolbar.setBackgroundColor(color)
                view.permissionBinding.toolbar.setBackgroundColor(color)
            }
            6 -> {
                val mode = (source as LicensePlateConfiguration).values.get(
                    (binding as LicensePlateConfigurationParameter).key
                ) as CameraPreviewMode
                (target as LicensePlateCameraView).setCameraPreviewMode(mode)
            }
            7 -> {
                val mode = (source as MrzConfiguration).values.get(
                    (binding as MrzConfigurationParameter).key
                ) as CameraOrientationMode
                (target as MRZCameraView).setCameraOrientationMode(mode)
            }
            else -> {
                // argument is the failure cause here and may be null.
                val cause = argument as Throwable?
                (target as ErrorHandler).invoke(cause)
                val actor = source as MessageChannelActor
                // The channel is closed before draining, so nothing new can be queued while the
                // remaining elements are handed over.
                actor.channel.closeOrCancel(cause, false)
                // Hand every element still queued to the failure handler.
                while (true) {
                    // tryReceive returns no value once the channel is empty or closed, which ends
                    // the loop; every element still buffered is passed to the failure handler with
                    // the same cause.
                    val element = ValueOrFailure.unwrapValue(actor.channel.tryReceive()) ?: break
                    (binding as FailureHandler).invoke(element, cause)
                }
            }
        }
    }
}
