package unnamed

import android.view.Window
import io.gallero.sdk.ui.view.licenseplate.LicensePlateCameraView

class StatusBarColorUpdater(
    val statusBarHolder: StringArgumentMap2,
    val colorKey: StringArgumentKey2,
    val activity: BaseLicensePlateScannerActivity,
    val binding: ScannerToolbarBinding,
    val cameraView: LicensePlateCameraView
): Function1<Any, Unit> {

    override operator fun invoke(checkIfValuePresented: Any) {

        // The entry under colorKey.name must hold an Int; a missing or non-Int value throws here.
        val color = statusBarHolder.values.get(this.colorKey.name) as Int
        val window: Window? = activity.window
        // Without a window, only the toolbar and camera view get the color.
        window?.apply {
            addFlags(Int.MIN_VALUE)
            statusBarColor = color
            // Light status bar icons are requested for bright colors.
            if (ColorMath.luminance(color) > 0.5) {
                // The assignment replaces the whole visibility value, clearing any flags that were
                // set before.
                decorView.systemUiVisibility = 8192
            }
        }
        binding.toolbar.setBackgroundColor(color)
        // The permission view background is kept in step with the toolbar color.
        cameraView.permissionBinding.d.setBackgroundColor(color)
    }
}
