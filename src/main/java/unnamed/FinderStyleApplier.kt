package unnamed

import io.gallero.sdk.docdetection.ui.DocumentScannerView
import io.gallero.sdk.ui.view.camera.FinderDocumentScannerCameraView

/**
 * Kind 0 sets the finder stroke width from an Int value; any other kind sets the "don't move" hint
 * from a String value.
 */
class FinderStyleApplier(val target: FinderCameraBinding, val arguments: FinderCustomConfig, val key: FinderConfigKey, val kind: Int) : (Any?) -> Unit {

    override fun invoke(p0: Any?) {
        when (kind) {
            0 -> {
                val finderViewController = target.cameraView.binding.documentScannerView.finderViewController
                val strokeWidth = arguments.values[key.key] as Int
                (finderViewController as DocumentScannerView.FinderController).outer.finderOverlay.finderPaint.setStrokeWidth(strokeWidth)
            }
            else -> {
                val cameraView: FinderDocumentScannerCameraView = target.cameraView
                cameraView.setHintDontMove(arguments.values[key.key] as String)
            }
        }
    }

}
