package unnamed

import kotlinx.parcelize.Parcelize

/**
 * originalOrder is kept separately from images, so both orders are parcelled together.
 */
@Parcelize
data class ExpandedOrganizeState(
    val images: List<CapturedImage>,
    val originalOrder: List<CapturedImage>,
    val imageMetadata: CapturedImage
) : ImageReorderListener
