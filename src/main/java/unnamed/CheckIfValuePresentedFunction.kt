package unnamed

import io.gallero.sdk.ui.view.licenseplate.LicensePlateCameraView
import io.gallero.sdk.ui.view.vin.VinScannerCameraView
import kotlin.jvm.internal.Lambda

public class CheckIfValuePresentedFunction(
    public val target: Any,
    public val receiver: Any,
    public val other: Enum<*>,
    public val case: Int,
) : Lambda<Unit>(1), (Any) -> Unit {
    /**
     * The argument is ignored; the value always comes from the receiver's map under the key.
     */
    override fun invoke(it: Any) {
        when (case) {
            // A missing key or a value of another type makes the cast throw instead of setting a
            // default.
            0 -> {
                (target as CameraPermissionBinding).description.setText((receiver as ScanConfig).values[(other as TextKey).key] as String)
            }
            1 -> {
                (target as FinderOverlayBinding).finderOverlay.setStrokeWidth((receiver as CustomConfig).values[(other as ConfigKey).key] as Int)
            }
            2 -> {
                (target as DocumentScannerBinding).cameraView.setCameraPreviewMode((receiver as ValueMap).values[(other as KeyHolder).key] as CameraPreviewMode)
            }
            3 -> {
                (target as DocumentScannerCameraViewModel).isEnabled.value = ((receiver as BooleanArgumentMap).values[(other as BooleanArgumentKey).key] as Boolean)
            }
            4 -> {
                (target as GenericDocumentViewConfiguration).fieldConfidenceLowColor = (receiver as ScanConfigEntries).entries[(other as ScanConfigKey).key] as Int
            }
            5 -> {
                (target as LicensePlateCameraView).permissionBinding.e.setText((receiver as StringArgumentMap2).values[(other as StringArgumentKey2).key] as String)
            }
            else -> {
                (target as VinScannerCameraView).significantShakeDelay = (receiver as PreviewModeArgumentMap).values[(other as PreviewModeArgumentKey).key] as Long
            }
        }
    }
}
