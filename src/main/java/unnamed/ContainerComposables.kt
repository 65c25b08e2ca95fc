package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle

/**
 * Shared base for the containers below; the two null arguments to Bw.b are passed as they stand.
 */
@Composable
fun ContainerWithContent(
    modifier: androidx.compose.ui.d,
    shape: CornerShape,
    enabled: Boolean,
    colors: qw,
    onClick: () -> Unit,
    content: xL
) {
    // The size chain is applied before the caller's modifier, so the caller can only add to the
    // 600 by 52 sizing and cannot replace it.
    Bw.b(
        onClick,
        androidx.compose.foundation.layout.e
            .a(
                androidx.compose.foundation.layout.e.o(androidx.compose.ui.d.a.a, 600.0f),
                600.0f,
                52.0f
            )
            .X(modifier),
        enabled,
        shape,
        colors,
        null,
        null,
        ContainerContent(content)
    )
}

/**
 * Shape, style and colours default to ContainerDefaults, so callers only supply the text, the
 * modifier and the click handler.
 */
@Composable
fun TextContainer(
    text: String,
    modifier: androidx.compose.ui.d,
    shape: CornerShape = ContainerDefaults.shape,
    enabled: Boolean = true,
    textStyle: TextStyle = ContainerDefaults.textStyle,
    colors: qw = ContainerDefaults.colors(),
    onClick: () -> Unit
) {
    ContainerWithContent(
        modifier = modifier,
        onClick = onClick,
        shape = shape,
        enabled = enabled,
        colors = colors,
        content = TextContent(
            text = text,
            textStyle = textStyle
        )
    )
}

@Composable
fun DrawableContainer(
    drawable: jr1,
    shape: CornerShape,
    colors: qw = ContainerDefaults.colors(),
    onClick: () -> Unit,
    content: xL
) {
    // Always passes the plain modifier and enabled = true, so callers of this function cannot
    // disable it or resize it.
    ContainerWithContent(
        modifier = androidx.compose.ui.d.a.a,
        onClick = onClick,
        shape = shape,
        enabled = true,
        colors = colors,
        content = DrawableContent(
            drawable = drawable,
            content = content
        )
    )
}

@Composable
fun DrawableTextContainer(
    text: String,
    drawable: jr1,
    modifier: androidx.compose.ui.d.a = androidx.compose.ui.d.a.a,
    shape: CornerShape = ContainerDefaults.shape,
    enabled: Boolean = true,
    checked: Boolean,
    textStyle: TextStyle = ContainerDefaults.textStyle,
    onClick: () -> Unit
) {
    // modifier and enabled are not forwarded: the drawable container always uses the plain modifier and stays enabled
    DrawableContainer(
        drawable = drawable,
        shape = shape,
        onClick = onClick,
        content = DrawableTextContent(
            text = text,
            checked = checked,
            textStyle = textStyle
        )
    )
}
