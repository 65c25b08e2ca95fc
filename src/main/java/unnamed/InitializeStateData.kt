package unnamed

/**
 * Equality covers all four fields. images uses List equality, which compares elements in order.
 */
class InitializeStateData(
    val images: List<CapturedImage>,
    val captureTooltipVisible: Boolean,
    val imagePreviewTooltipVisible: Boolean,
    val quickPreviewModeTooltipVisible: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InitializeStateData) return false
        if (captureTooltipVisible != other.captureTooltipVisible) return false
        if (imagePreviewTooltipVisible != other.imagePreviewTooltipVisible) return false
        if (quickPreviewModeTooltipVisible != other.quickPreviewModeTooltipVisible) return false
        if (images != other.images) return false
        return true
    }

    /**
     * This uses the same fields as equals, so equal values always hash alike. images is added
     * after the flags' combined hash is multiplied by 31.
     */
    override fun hashCode(): Int {
        var result = captureTooltipVisible.hashCode()
        result = result * 31 + imagePreviewTooltipVisible.hashCode()
        result = result * 31 + quickPreviewModeTooltipVisible.hashCode()
        return images.hashCode() + result * 31
    }

    override fun toString(): String =
        "InitializeStateData(captureTooltipVisible=$captureTooltipVisible" +
            ", imagePreviewTooltipVisible=$imagePreviewTooltipVisible" +
            ", quickPreviewModeTooltipVisible=$quickPreviewModeTooltipVisible" +
            ", images=$images)"
}
