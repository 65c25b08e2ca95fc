package unnamed

import android.os.Build
import android.view.View
import android.view.Window

open class SystemBarStyler {
    open fun applyBarDefaults(window: Window) {}

    open fun applyStyle(
        statusBarStyle: SystemBarsStyle,
        navigationBarStyle: SystemBarsStyle,
        window: Window,
        view: View,
        statusBarVisible: Boolean,
        navigationBarVisible: Boolean,
    ) {
        WindowLayout.setFitsSystemWindows(window, false)

        // A visible bar takes the alternate color; a hidden one takes the primary color.
        window.statusBarColor = if (statusBarVisible) {
            statusBarStyle.alternateColor
        } else {
            statusBarStyle.primaryColor
        }
        window.navigationBarColor = if (navigationBarVisible) {
            navigationBarStyle.alternateColor
        } else {
            navigationBarStyle.primaryColor
        }

        val insetsHelper = ViewInsetsHelper(view)
        val sdkInt = Build.VERSION.SDK_INT
        // Controller choice depends on API level: 35 and up, 30 and up, otherwise the base
        // implementation.
        val windowInsetsController: InsetsController.Impl = if (sdkInt >= 35) {
            InsetsController.Api35Impl(window, insetsHelper)
        } else if (sdkInt >= 30) {
            InsetsController.Api30Impl(window, insetsHelper)
        } else {
            InsetsController.BaseImpl(window, insetsHelper)
        }
        // Light bar icons are requested only when the matching bar is not visible.
        windowInsetsController.setLightStatusBars(!statusBarVisible)
        windowInsetsController.setLightNavigationBars(!navigationBarVisible)
    }
}
