package unnamed

/**
 * Pairs a captured image with its selection state for display in the preview list.
 */
data class DocPreviewItem(val metadata: CapturedImage, val selected: Boolean)
