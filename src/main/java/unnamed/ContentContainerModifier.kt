package unnamed

import androidx.compose.foundation.layout.widthIn
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Caps content at the width that the app's forms use. */
fun Modifier.contentContainer(): Modifier = widthIn(max = 600.dp)
