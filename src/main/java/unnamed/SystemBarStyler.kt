package unnamed

import android.graphics.Color
import android.os.Build

val lightScrim = Color.argb(0xe6, 0xFF, 0xFF, 0xFF)
val darkScrim = Color.argb(0x80, 0x1b, 0x1b, 0x1b)

/**
 * Resolves dark mode for each bar from the decor view's resources, then delegates to the strategy
 * for the running API level.
 */
fun applyBarStyles(
    l: ComponentActivity,
    statusBarStyle: SystemBarsStyle,
    navigationBarStyle: SystemBarsStyle
) {
    val view = l.window.decorView
    val statusBarIsDark = statusBarStyle.isDarkMode(view.resources)
    val navBarIsDark = navigationBarStyle.isDarkMode(view.resources)

    // Choose the correct implementation based on the API level.
    val ui = when {
        // Checks run from newest to oldest, so each device gets the most specific strategy it
        // supports.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> Api30BarStrategy()
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> Api29BarStrategy()
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> Api28BarStrategy()
        else -> SystemBarStrategy()
    }

    // Apply the styles using the chosen implementation.
    ui.applyStyle(
        statusBarStyle,
        navigationBarStyle,
        l.window,
        view,
        statusBarIsDark,
        navBarIsDark
    )

    // Runs after applyStyle, so the window defaults are set once both bars are styled.
    ui.applyBarDefaults(l.window)
}

/**
 * Applies a transparent status bar style together with the given navigation bar style.
 */
fun applyDefaultBarStyles(
    l: ComponentActivity,
    v: SystemBarsStyle = SystemBarsStyle.auto(lightScrim, darkScrim)
) {
    // The status bar is always transparent in both modes; only the navigation bar uses the scrims.
    applyBarStyles(l, SystemBarsStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT), v)
}
