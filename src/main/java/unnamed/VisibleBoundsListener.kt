package unnamed

import android.graphics.Rect
import android.view.ViewTreeObserver
import kotlinx.coroutines.flow.StateFlow

class VisibleBoundsListener(
    val view: HostView,
    val boundsRect: Rect,
    val bounds: StateFlow<Rect?>
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // A view that is not on screen leaves the stored bounds untouched.
        if (!view.getGlobalVisibleRect(boundsRect))
            return
        // Compares before writing, so an unchanged layout does not push a new state.
        if (!boundsRect.equals(bounds.getValue())) {
            // Stores a copy, because boundsRect is reused on every layout pass.
            bounds.updateState(null, Rect(boundsRect))
        }
    }
}
