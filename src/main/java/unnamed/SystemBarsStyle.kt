/*
 * Sets the window's status bar and navigation bar icon appearance from Compose, applied after each
 * composition that succeeds.
 */
package unnamed

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

/** Dark system bar icons over a light screen when [lightBackground]. */
@Composable
fun SystemBarsStyle(lightBackground: Boolean) {
    val view = LocalView.current
    // When the view's context is not an Activity, such as a context wrapper, nothing is changed.
    val window = (view.context as? Activity)?.window ?: return
    // SideEffect runs after every successful recomposition, so the bars follow the latest
    // lightBackground value.
    SideEffect {
        WindowCompat.getInsetsController(window, view).apply {
            isAppearanceLightStatusBars = lightBackground
            isAppearanceLightNavigationBars = lightBackground
        }
    }
}
