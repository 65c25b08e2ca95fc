@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import io.gallero.sdk.camera.CameraPreviewMode
import io.gallero.sdk.ui.view.barcode.BarcodeCameraView
import io.gallero.sdk.ui.view.base.configuration.CameraOrientationMode
import io.gallero.sdk.ui.view.genericdocument.GenericDocumentCameraView
import io.gallero.sdk.ui.view.licenseplate.LicensePlateCameraView
import io.gallero.sdk.ui.view.mc.MedicalCertificateCameraView
import io.gallero.sdk.ui.view.mrz.MRZCameraView
import kotlin.Unit

class ConfigValueApplier(
    private val target: Any,
    private val values: Any,
    private val key: Enum<*>,
    private val returnType: Int
) : Function1<Any, kotlin.Unit> {
    override fun invoke(p1: Any) {
        // Each variant reads one configured value and applies it to its scanner view.
        when (returnType) {
            0 -> {
                val finderViewController: FinderViewController =
                    (target as BarcodeCameraView).cameraBinding.b.finderViewController
                finderViewController.setStrokeWidth(
                    (values as NumberArgumentMap).map[(key as NumberArgumentKey).key] as Int
                )
            }
            1 -> {
                val binding: ScannerLayoutBinding = target as ScannerLayoutBinding
                val indeterminateDrawable: Drawable = binding.progressBar.indeterminateDrawable
                val valueMap = values as ValueMap
                val valueKey = (key as KeyHolder).key
                // The same configured colour tints the progress spinner and the accepted polygon
                // stroke, so both stay in sync.
                indeterminateDrawable.setColorFilter(
                    valueMap.map[valueKey] as Int,
                    PorterDuff.Mode.SRC_IN
                )
                val polygonConfiguration: PolygonConfiguration = binding.documentScannerView.polygonConfiguration
                polygonConfiguration.setStrokeColorOK(valueMap.map[valueKey] as Int)
            }
            2 -> {
                (target as DocumentScannerBinding).secondaryCameraView.setHintBadAspectRatio((values as ValueMap).map[(key as KeyHolder).key] as String)
            }
            // The value is cast to Double, so the map must hold a boxed Double rather than an Int
            // or Float.
            3 -> {
                (target as DocumentScannerCameraViewModel).setAcceptedSizeScore(
                    (values as BooleanArgumentMap).map[(key as BooleanArgumentKey).key] as Double
                )
            }
            4 -> {
                (target as FinderBinding).view.setHintNothingDetected((values as BooleanArgumentMap).map[(key as BooleanArgumentKey).key] as String)
            }
            5 -> {
                (target as GenericDocumentCameraView).setCameraOrientationMode(
                    (values as StringArgumentMap).map[(key as StringArgumentKey).key] as CameraOrientationMode
                )
            }
            6 -> {
                (target as LicensePlateCameraView).descriptionBinding.b.setText((values as StringArgumentMap2).map[(key as StringArgumentKey2).key] as String)
            }
            7 -> {
                (target as MRZCameraView).cameraBinding.c.setText((values as ScannerValueMap).map[(key as ScannerOption).key] as String)
            }
            else -> {
                (target as MedicalCertificateCameraView).setCameraPreviewMode(
                    (values as PreviewArgumentMap).map[(key as PreviewArgumentKey).key] as CameraPreviewMode
                )
            }
        }
    }
}
