package unnamed

import io.gallero.sdk.ui.view.mrz.MRZCameraView

class PresentedValueHandler(
    private val first: Any?,
    private val second: Enum<*>,
    private val third: Any?,
    private val fourth: Any?,
    private val kind: Int
) : (Any) -> Unit {
    override operator fun invoke(it: Any) {
        // kind 0 handles the stored boolean option; any other kind applies a colour to the window
        // and the camera view.
        when (kind) {
            0 -> {
                val booleanPref = (first as ValueMap).values[
                    (second as KeyHolder).key
                ] as Boolean
                // Only a true value acts; false leaves the view model and overlay untouched.
                if (booleanPref) {
                    val viewModel = third as DocumentScannerCameraViewModel
                    viewModel.active = true
                    (fourth as ScannerLayoutBinding).overlayView.visibility = 8
                    viewModel.updateActive(true)
                }
            }
            else -> {
                val color = (first as ScannerOptionValues).values[(second as ScannerOption).key] as Int
                val window = (third as BaseActivity2).window
                // Int.MIN_VALUE is the flag bit that lets the window draw its own status bar
                // background, needed for statusBarColor to apply.
                window?.addFlags(Int.MIN_VALUE)
                window?.statusBarColor = color
                // light status bar icons on bright colors
                if (ColorHelpers.luminance(color) > 0.5)
                    // 8192 is SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, giving dark icons so they stay
                    // readable on a bright colour.
                    window?.decorView?.systemUiVisibility = 8192
                val cameraView = fourth as MRZCameraView
                cameraView.cameraBinding.b.setBackgroundColor(color)
                cameraView.permissionBinding.d.setBackgroundColor(color)
            }
        }
    }
}
