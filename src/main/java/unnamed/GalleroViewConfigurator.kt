package unnamed

import io.gallero.sdk.camera.CameraPreviewMode
import io.gallero.sdk.ui.view.hic.HealthInsuranceCardCameraView
import io.gallero.sdk.ui.view.mrz.MRZCameraView

/**
 * Commonly used configurator for Gallero views.
 */
class GalleroViewConfigurator(
    val target: Any,
    val settings: Any,
    val configKey: Enum<*>,
    val configMode: Int,
) : (Any) -> Unit {

    /**
     * The receiver is ignored. Each mode casts target, settings and configKey to fixed types, so a
     * wrong combination throws ClassCastException.
     */
    override fun invoke(receiver: Any) {
        when (configMode) {
            0 -> { // frame index
                // A missing key yields null, and the non-null cast then throws instead of applying
                // a default.
                val frameIndex = (settings as ValueMap).map[(configKey as KeyHolder).key] as Int
                (target as BarcodeScanningViewModel).frameIndex = frameIndex
            }
            1 -> { // shutter button auto outer color
                val shutterButton = (target as ShutterBinding).shutterButton
                shutterButton.setShutterButtonAutoOuterColor((settings as ArgumentMap).map[(configKey as ArgumentKey).key] as Int)
            }
            2 -> { // permission message
                val messageText = (target as PermissionViewHolder).view.permissionBinding.messageText
                messageText.setText((settings as ArgumentMap).map[(configKey as ArgumentKey).key] as String)
            }
            3 -> { // strokeColor
                val finderOverlay = (target as HealthInsuranceCardCameraView).cameraBinding.finderOverlay
                finderOverlay.setStrokeColor((settings as ListenerRegistry).listeners[(configKey as ConfigKey2).key] as Int)
            }
            4 -> { // strokeWidth
                val finderOverlay = (target as FinderOverlayBinding).finderOverlay
                finderOverlay.setStrokeWidth((settings as StringArgumentMap2).map[(configKey as StringArgumentKey2).key] as Int)
            }
            // The map value must already be a CameraPreviewMode, because no conversion from other
            // types happens here.
            5 -> { // CameraPreviewMode
                val mode = (settings as ScannerOptionMap).map[(configKey as ScannerOption).key] as CameraPreviewMode
                (target as MRZCameraView).setCameraPreviewMode(mode)
            }
            else -> { // cancel text
                // Any configMode outside 0 to 5 lands here, not only 6.
                val cancelView = (target as CancelBinding).cancelView
                cancelView.setText((settings as PreviewModeArgumentMap).map[(configKey as CameraConfigKey).key] as String)
            }
        }
    }
}
