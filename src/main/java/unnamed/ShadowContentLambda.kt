package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier

/**
 * Content drawn in a box sized by [elevation], colored from [style] by [enabled]
 * and drawn with [brush].
 */
fun shadowContent(
    elevation: Float,
    style: ShadowStyle,
    enabled: Boolean,
    brush: ShadowBrush
): @Composable (Modifier) -> Unit = { modifier ->
    Box(modifier.size(elevation)) {
        // The color animates whenever enabled switches, instead of jumping between the two style
        // colors.
        val color by animateColor(if (enabled) style.enabledColor else style.disabledColor)
        // The alpha comes from the current theme, so it follows LocalTheme changes.
        ShadowLayer(color, ThemeLocals.LocalTheme.current.alpha, brush)
    }
}
