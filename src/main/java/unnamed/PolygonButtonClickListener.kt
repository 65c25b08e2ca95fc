package unnamed

import android.view.View
import android.widget.Button
import io.gallero.sdk.barcode.ui.BarcodePolygonsView

class PolygonButtonClickListener(
    val polygonsView: BarcodePolygonsView,
    val button: Button
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Finds the entry whose button was clicked. If nothing matches or no listener is set, the
        // click is dropped.
        val template = polygonsView.a.find { it.h == button }
        if (template != null) {
            val clickListener = polygonsView.l
            if (clickListener != null) {
                (clickListener as BarcodeClickAdapter).callback(template.a)
            }
        }
    }
}
