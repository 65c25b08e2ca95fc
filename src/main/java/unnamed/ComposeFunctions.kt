package unnamed

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput

@Composable
fun ComposeSection(
    state: ContextMenuState,
    onDismiss: () -> Unit,
    content: (Modifier) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean,
    onClick: (() -> Unit)?,
    background: @Composable () -> Unit
) {
    // When enabled is false, no long-press detection is attached, so the menu can only be opened
    // through state.
    Box(
        if (enabled) {
            // Opens the menu at the long-pressed position unless it is already open
            val onLongPress: (Offset) -> Unit = { position ->
                if (state.status.value !is ContextMenuState.Status.Open) {
                    onClick?.invoke()
                    state.status.value = ContextMenuState.Status.Open(position)
                }
            }
            // A constant key keeps the gesture detector running across recompositions instead of
            // restarting it.
            modifier.pointerInput(ContextMenuKeys.POINTER_INPUT) {
                detectTapGestures(onLongPress = onLongPress)
            }
        } else {
            modifier
        },
        propagateMinConstraints = true
    ) {
        background()
        ComposeContent(state = state, onDismiss = onDismiss, content = content)
    }
}

@Composable
fun ComposeContent(
    state: ContextMenuState,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    content: (Modifier) -> Unit
) {
    // Closed draws nothing; only Open shows the popup.
    when (val status = state.status.value) {
        ContextMenuState.Status.Closed -> {}
        is ContextMenuState.Status.Open -> {
            // The position provider is rebuilt only when the Open status changes, so the popup
            // moves only when it is reopened at a new offset.
            val positionProvider = remember(status) {
                MenuOffsetHolder(ComposeUtils.roundSize(status.offset))
            }
            ContextMenuPopup.show(
                positionProvider,
                onDismiss,
                content
            )
        }
    }
}
