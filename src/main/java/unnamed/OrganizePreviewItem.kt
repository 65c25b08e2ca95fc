package unnamed

/**
 * A captured image together with its position in the list.
 */
data class OrganizePreviewItem(
    val metadata: CapturedImage,
    val position: Int
)
