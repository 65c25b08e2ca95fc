@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import com.dalnezo.app.android.scanner.ScannerActivity
import io.gallero.sdk.ui.view.barcode.BarcodeCameraView
import io.gallero.sdk.ui.view.check.CheckCameraView
import io.gallero.sdk.ui.view.hic.HealthInsuranceCardCameraView
import io.gallero.sdk.ui.view.mc.MedicalCertificateCameraView
import io.gallero.sdk.ui.view.mrz.MRZCameraView
import kotlin.jvm.internal.Lambda

/**
 * One class backs many setter lambdas. kind picks the casts and the assignment, and any kind above
 * 11 falls to the finder overlay branch.
 */
class BindingSetterLambda(
    @JvmField val target: Any?,
    @JvmField val source: Any?,
    @JvmField val key: Any?,
    @JvmField val kind: Int
) : Lambda(1), (Any) -> Any {
    /**
     * If kind does not match the types of target, source and key, a ClassCastException is thrown.
     */
    override fun invoke(p0: Any): Any {
        when (kind) {
            // The config value under the key is cast to the setter's parameter type, so a value of
            // another type throws.
            0 -> (target as CheckCameraView)
                .permissionBinding.b
                .setText((source as CheckCameraConfig).values[(key as CheckCameraConfigKey).key] as String)
            1 -> (target as BarcodeCameraView)
                .descriptionBinding.b
                .setTextColor((source as BarcodeCameraConfig).values[(key as BarcodeCameraConfigKey).key] as Int)
            2 -> {
                val limit = (source as DocumentScannerConfig).values[(key as DocumentScannerConfigKey).key]
                        as PageStorageProcessor.Configuration.Size
                (target as DocumentScannerSettings).documentImageSizeLimit = limit
            }
            3 -> (target as DocumentScannerBinding)
                .secondaryCameraView
                .setHintTooSmall((source as DocumentScannerConfig).values[(key as DocumentScannerConfigKey).key] as String)
            // Only kind 4 reads p0 and returns something other than Unit: a new holder.
            4 -> return ScannerBindingHolder(
                p0 as ScannerBinding,
                target as ScannerComponent,
                source as ScannerActivity,
                key as ObjectRef<*>
            )
            5 -> {
                val flag = (source as FinderDocumentScannerConfig).values[(key as FinderDocumentScannerConfigKey).key] as Boolean
                (target as DocumentScannerSettings).flagState.updateState(null, flag)
            }
            6 -> (target as FinderDocumentScannerBinding)
                .cameraView
                .setHintBadAngles((source as FinderDocumentScannerConfig).values[(key as FinderDocumentScannerConfigKey).key] as String)
            7 -> {
                val text = (source as StringOptionConfig).values[(key as StringOptionConfigKey).key] as String
                (target as StringOptionTarget).value = text
            }
            // Here the roles shift: target holds the config, source the key, and key the view.
            8 -> {
                val text = (target as HealthInsuranceCardConfig).values[(source as HealthInsuranceCardConfigKey).key] as String
                (key as HealthInsuranceCardCameraView).cameraBinding.c.text = text
            }
            9 -> {
                val enabled = (source as FlagConfig).values[(key as FlagConfigKey).key] as Boolean
                (target as FlagTarget).enabled = enabled
            }
            10 -> (target as MRZCameraView)
                .cameraBinding.d
                .setStrokeWidth((source as MrzCameraConfig).values[(key as MrzCameraConfigKey).key] as Int)
            11 -> {
                val module = (source as MedicalCertificateConfig).values[(key as MedicalCertificateConfigKey).key] as CameraModule
                (target as MedicalCertificateCameraView).setCameraModule(module)
            }
            else -> (target as FinderOverlayBinding)
                .finderOverlayView
                .setStrokeWidth((source as FinderOverlayConfig).values[(key as FinderOverlayConfigKey).key] as Int)
        }
        return Unit
    }
}
