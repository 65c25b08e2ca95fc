package unnamed

import android.graphics.RectF
import android.view.View
import io.gallero.sdk.barcode.ui.BarcodePolygonsView

class PolygonLabelPositioner(
    val view: View,
    val rect: RectF,
    val polygonsView: BarcodePolygonsView,
    val points: ArrayList<*>,
) : Runnable {
    override fun run() {
        // Centres the view on the rectangle using its measured size.
        view.setX(rect.centerX() - view.measuredWidth / 2)
        view.setY(rect.centerY() - view.measuredHeight / 2)
        // Moves the view centred below the bounds.
        if (polygonsView.q != null) {
            view.setX(rect.centerX() - view.width / 2)
            // The top edge sits on the rectangle's bottom, placing the view below it.
            view.setY(rect.bottom)
        }
    }
}
