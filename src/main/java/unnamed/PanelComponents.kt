package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Defaults and composables for a panel that is moved by a [ContentScope] and drawn on a shaped background.
 */
object PanelComponents {

    val defaultContentStyle: Shape = ShapeFactory.defaultShape
    val defaultWidth: Dp = 80.dp
    val defaultStrokeWidth: Dp = ElevationValues.raised

    @Composable
    fun PanelWithBackground(
        scope: ContentScope,
        enabled: Boolean,
        modifier: Modifier,
        width: Dp,
        shape: Shape = defaultContentStyle,
        elevation: Color,
        strokeWidth: Dp = defaultStrokeWidth,
        content: @Composable BoxScope.() -> Unit
    ) {
        // The modifier order matters: padding comes first, then the layer transform, and the
        // background is drawn inside the shaped, clipped layer.
        Box(
            modifier = modifier
                .padding(PullToRefreshDefaults.INDICATOR_PADDING)
                .drawWithContent { drawContent() }
                .layout { measurable, constraints ->
                    val placeable = measurable.measure(constraints)
                    // The shape is captured before the placement block so the layer uses the same
                    // shape as the background.
                    val layerShape = shape
                    layout(placeable.width, placeable.height) {
                        placeable.placeWithLayer(0, 0) {
                            // Moves the panel with the scope and lifts it while it is shown
                            translationY = scope.progress * width.toPx() - size.height
                            // The shadow is drawn only while the panel is at least partly shown or
                            // enabled, so a hidden panel casts no shadow.
                            shadowElevation = if (scope.progress > 0f || enabled) strokeWidth.toPx() else 0f
                            this.shape = layerShape
                            clip = true
                        }
                    }
                }
                .background(elevation, shape),
            contentAlignment = Alignment.Center,
            content = content
        )
    }

    @Composable
    fun Panel(
        scope: ContentScope,
        enabled: Boolean,
        modifier: Modifier,
        elevation: Color = AppColorLocals.localColors.current.containerColor,
        color: Color = AppColorLocals.localColors.current.indicatorColor,
        width: Dp = defaultWidth,
    ) {
        // Keeps the default shape and stroke width and draws the indicator as the panel content.
        PanelWithBackground(
            scope,
            enabled,
            modifier,
            width,
            elevation = elevation,
            content = { PanelIndicator(enabled, color, scope) }
        )
    }
}
