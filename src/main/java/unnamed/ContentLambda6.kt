package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

// Centers the content in a box of the given minimum width and the default minimum height
@Composable
private fun Content(minWidth: Dp, content: @Composable () -> Unit) {

    // Minimums apply only to smaller content; larger content grows the box, and smaller content
    // stays centered.
    Box(
        modifier = Modifier.defaultMinSize(
            minWidth = minWidth,
            minHeight = ContainerDefaults.MinHeight,
        ),
        contentAlignment = Alignment.Center
    ) {
       content()
    }
}
