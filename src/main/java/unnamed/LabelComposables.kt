package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

@Composable
fun BorderedContainer(
    shape: CornerShape,
    onClick: () -> Unit,
    content: @Composable () -> Unit,
) {
    // Fixed 600 and 52 sizing is applied on every call; callers cannot pass their own modifier.
    val modifier = androidx.compose.foundation.layout.e.a(
        androidx.compose.foundation.layout.e.o(Modifier, 600f),
        600f,
        52,
    ).then(Modifier)
    // defaultShape and containerShape are read but the caller's shape is what reaches the
    // container.
    val defaultShape = LabelDefaults.shape
    val containerShape = ContainerDefaults.shape
    // Transparent containers in both states; only the content color changes between enabled and
    // disabled.
    val colors = ContainerDefaults.colors(
        Palette.transparent,
        AppColors.textPrimary,
        Palette.transparent,
        AppColors.textDisabled,
    )
    // The container is always enabled.
    ButtonContainerCall(onClick, modifier, true, shape, colors) {
        content()
    }
}

@Composable
fun TextLabel(
    text: String,
    shape: CornerShape = LabelDefaults.shape,
    isSizeDouble: Boolean = true,
    style: TextStyle = LabelDefaults.style,
    onClick: () -> Unit,
) {
    // isSizeDouble is not forwarded, so it has no effect on the label.
    BorderedContainer(
        shape = shape,
        onClick = onClick,
        content = {
            LabelText(
                text = text,
                style = style,
            )
        },
    )
}
