package unnamed

import androidx.compose.ui.text.AnnotatedString

/**
 * Pairs the displayed text with the mapping between its offsets.
 */
data class TransformedText(
    val text: AnnotatedString,
    val offsetMapping: OffsetMapping
)
