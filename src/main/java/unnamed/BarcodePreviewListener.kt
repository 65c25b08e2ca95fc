package unnamed

import android.graphics.Rect
import io.gallero.sdk.barcode.ui.BarcodePolygonsView

class BarcodePreviewListener(val polygonsView: BarcodePolygonsView) : FrameHandler() {

    override fun handleFrame(previewFrame: FrameHandler.PreviewFrame): Boolean {
        with(polygonsView) {
            i = previewFrame.frameWidth
            j = previewFrame.frameHeight
            g = previewFrame.frameOrientation
            // A missing finder rect becomes an empty Rect, never null.
            h_3 = previewFrame.finderRect ?: Rect()
        }
        return false
    }
}
