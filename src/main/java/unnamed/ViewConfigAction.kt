@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import io.gallero.sdk.barcode.entity.BarcodeFormat
import io.gallero.sdk.docdetection.ui.DocumentScannerView
import io.gallero.sdk.ui.view.genericdocument.GenericDocumentCameraView
import io.gallero.sdk.ui.view.mrz.MRZCameraView
import io.gallero.sdk.ui.view.vin.VinScannerCameraView
import kotlin.jvm.internal.Lambda

/**
 * Runs one of several view configuration actions, chosen by [switchingId].
 */
class ViewConfigAction(
    val target: Any?,
    val `$style`: Any?,
    val `$onEvent`: Any?,
    val switchingId: Int
) : Lambda(1), Function1<Any?, Any?> {


    /**
     * Only branches 0 and 3 read p1. Each branch casts its fields unchecked, so a mismatched type
     * throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        when (switchingId) {
            0 -> {
                // The two-argument callback is wrapped together with p1, so it runs later with
                // this call's argument already bound.
                val channel = (target as EventSourceOwner).channel()
                val action = SwitchingFunction(1, `$onEvent` as Function2<Any?, Any?, Any?>, p1)
                val name = `$style` as Function0<Unit>
                channel.dispatch(DispatchAction(name, action))
                return Unit
            }
            1 -> {
                // A key missing from the map yields null, and the non-null cast then throws
                // instead of passing null on.
                val barcodeFormats =
                    (`$style` as FormatValues).values[(`$onEvent` as FormatKey).key] as ArrayList<BarcodeFormat>
                val viewModel = target as BarcodeScanningViewModel
                viewModel.setBarcodeFormats(barcodeFormats)
            }
            2 -> {
                (target as ScannerLayoutBinding).shutterButton
                    .setShutterButtonManualOuterColor(
                        (`$style` as ValueMap).values[(`$onEvent` as ValueKey).key] as Int
                    )
            }
            3 -> {
                // Each of the three configs may be null. A null config falls back to the identity
                // transform: alpha 1, scale 1 and the default origin.
                val layer = p1 as ProgressListener
                val alpha = target as AnimatedTransition.DeferredAnimation.DataConfig?
                layer.setAlpha(if (alpha != null) (alpha.value as Number).toFloat() else 1.0f)
                val scale = `$style` as AnimatedTransition.DeferredAnimation.DataConfig?
                layer.setScaleX(if (scale != null) (scale.value as Number).toFloat() else 1.0f)
                layer.setScaleY(if (scale != null) (scale.value as Number).toFloat() else 1.0f)
                val origin = `$onEvent` as AnimatedTransition.DeferredAnimation.DataConfig?
                layer.setTransformOrigin(
                    if (origin != null) (origin.value as ProgressMode).packedValue else ProgressMode.DEFAULT
                )
            }
            4 -> {
                val binding = target as DocumentScannerBinding
                val polygonConfiguration = binding.documentScannerView.polygonConfiguration
                val config = `$style` as VersionMap
                val key = (`$onEvent` as VersionKey).key
                // The same key is read again below, so the polygon and finder progress strokes
                // always get the same width.
                val polygonStrokeWidth = config.values[key] as Int
                (polygonConfiguration as DocumentScannerView.e).`this$0`.d.c
                    .setAutoSnappingProgressStrokeWidth(polygonStrokeWidth)
                val finderViewController = binding.documentScannerView.finderViewController
                val finderStrokeWidth = config.values[key] as Int
                (finderViewController as DocumentScannerView.b).`this$0`.d.b
                    .setAutoSnappingProgressStrokeWidth(finderStrokeWidth)
            }
            5 -> {
                val focusLocked = (`$style` as VersionMap).values[(`$onEvent` as VersionKey).key] as Boolean
                val isFocusLocked = (target as DocumentScannerCameraViewModel).isFocusLocked
                isFocusLocked.updateState(null, focusLocked)
            }
            6 -> {
                (target as GenericDocumentCameraView).permissionBinding.e
                    .setText(
                        (`$style` as GenericDocumentConfigValues).values[
                            (`$onEvent` as GenericDocumentConfigKey).key
                        ] as String
                    )
            }
            7 -> {
                (target as CameraScreenBinding).finderOverlay
                    .setStrokeWidth(
                        (`$style` as GenericDocumentConfigValues).values[
                            (`$onEvent` as GenericDocumentConfigKey).key
                        ] as Int
                    )
            }
            8 -> {
                (target as HealthInsuranceCardHolder).cameraView
                    .detectionStatusFailedDetectionText = (
                        (`$style` as HealthInsuranceConfigValues).values[
                            (`$onEvent` as HealthInsuranceConfigKey).key
                        ] as String
                    )
            }
            9 -> {
                (target as MRZCameraView).cameraBinding.d
                    .setOverlayColor(
                        (`$style` as MrzConfigValues).values[(`$onEvent` as MrzConfigKey).key] as Int
                    )
            }
            // Branch 10 assigns the view model property directly rather than going through a view.
            10 -> {
                val consentGiven = (`$style` as MedicalCertificateConfigValues).values[
                    (`$onEvent` as MedicalCertificateConfigKey).key
                ] as Boolean
                (target as MedicalCertificateViewModel).isConsentGiven = consentGiven
            }

            else -> {
                (target as VinScannerCameraView).permissionBinding.b
                    .setText((`$style` as VinConfigValues).values[(`$onEvent` as VinConfigKey).key] as String)
            }
        }
        return Unit
    }
}
