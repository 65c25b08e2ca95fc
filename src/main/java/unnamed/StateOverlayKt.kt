package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun renderState(
    state: ScannerScreen.BarcodeScannerState,
    modifier: Modifier,
) {
    // Requests the status bar style before the scaffold is laid out.
    StatusBarStyle(true)
    // The top bar and the content both render from the same state; the content receives the
    // scaffold padding.
    AppScaffold(
        modifier = modifier,
        topBar = { StateTopBar(state) },
        containerColor = ScreenColors.background,
        contentWindowInsets = InsetsHolder.current().contentInsets,
        content = { padding -> StateContent(state, padding) },
    )
}
