package unnamed

import android.view.View
import io.gallero.sdk.ui.camera.FinderOverlayView

class FinderOverlayLayoutListener(
    private val overlay: FinderOverlayView
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // The listener removes itself first, so the overlay is updated once, on the first layout
        // only.
        view.removeOnLayoutChangeListener(this)
        overlay.u(view.height, null)
    }
}
