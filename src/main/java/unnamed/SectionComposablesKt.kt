package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
internal fun SectionContent(
    state: DeleteDocumentsDialogState,
    modifier: Modifier,
) {
    // Remembered per state so the dismiss lambda keeps its identity across recompositions and
    // changes only when a different state is passed.
    val onDismissRequest = remember(state) { { state.onDismiss() } }
    DownsamplingTextureTile(
        onDismissRequest,
        { SectionHeader(state = state) },
        modifier,
        { SectionFooter(state = state) },
        { DeleteDocumentsDialogContent(state = state) },
        { DeleteDocumentsDialogTitle(state = state) },
        null,
        AppColors.dialogContainer,
        Color.Transparent,
        Color.Transparent,
        Color.Transparent,
        0.dp,
        null,
    )
}
