package unnamed

import android.view.View
import io.gallero.sdk.camera.SnapFlashView

internal class SnapFlashHideListener(val view: SnapFlashView) : ViewAnimation.EndListener {
    override fun onHidden(animation: ViewAnimation, canceled: Boolean) {
        view.visibility = View.GONE
        // The view is hidden in both cases, but only an uncancelled animation is finished.
        if (canceled.not()) {
            animation.finish()
        }
    }
}
