package unnamed

/**
 * Holds only the captured image, and equality compares imageMetadata alone.
 */
data class ExpandPreviewInput(
  val imageMetadata: CapturedImage,
)
