package unnamed

import android.view.View
import android.view.Window

/**
 * With a null window, every call is a no-op.
 */
class WindowInsetsAdapter(val hostView: View, window: Window?) : ViewInsetsController {
    /**
     * Stays null when no window was supplied; the setters then do nothing.
     */
    val insetsController = window?.let { BarAppearanceController(hostView, it) }

    override fun setNavigationBarsLight(isLight: Boolean) {
        insetsController?.setLightNavigationBars(isLight)
    }

    override fun setStatusBarsLight(isLight: Boolean) {
        insetsController?.setLightStatusBars(isLight)
    }
}
