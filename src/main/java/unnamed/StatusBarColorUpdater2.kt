package unnamed

import android.view.View
import android.view.WindowManager
import io.gallero.sdk.ui.view.genericdocument.GenericDocumentCameraView

/**
 * Applies one configured color to the status bar, toolbar and permission layout.
 */
class StatusBarColorUpdater2(
    val colors: ColorSettings,
    val colorKey: ColorKey,
    val activity: HostActivity,
    val binding: CameraViewBinding,
    val view: GenericDocumentCameraView
) : (Any) -> Unit {
    override fun invoke(receiver: Any) {
        val color = colors.entries.get(colorKey.key)
        // Throws if the entry is missing or not an Int.
        val statusBarColor = color as Int
        val window = activity.window
        if (window != null) {
            // Needed for the window to draw the status bar color.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        }
        window?.statusBarColor = statusBarColor

        // Light background needs dark status bar icons.
        if (ColorHelper.calculateLuminance(statusBarColor) > .5) {
            val decorView = window?.decorView
            // Assigns rather than adds, so other system UI flags are cleared.
            decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }

        binding.toolbar.setBackgroundColor(statusBarColor)
        view.permissionBinding.rootLayout.setBackgroundColor(statusBarColor)
    }
}
