package unnamed

import java.io.Serializable

/** The accessibility labels and hints of the document scanner's buttons. */
data class DocumentScannerAccessibilityConfiguration(
    val flashButtonAccessibilityLabel: String,
    val flashButtonAccessibilityHint: String,
    val multiPageButtonAccessibilityLabel: String,
    val multiPageButtonAccessibilityHint: String,
    val autoSnappingButtonAccessibilityLabel: String,
    val autoSnappingButtonAccessibilityHint: String,
    val cancelButtonAccessibilityLabel: String,
    val cancelButtonAccessibilityHint: String,
    val pageCounterButtonAccessibilityLabel: String,
    val pageCounterAccessibilityHint: String,
    val shutterButtonAccessibilityLabel: String,
    val shutterButtonAccessibilityHint: String,
) : Serializable
