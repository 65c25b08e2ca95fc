package unnamed

/**
 * Immutable UI state for the preview screen; selectedIndex is expected to point into images. Every
 * callback defaults to a no-op, so a screen built without handlers renders but ignores user input.
 */
data class DocPreviewScreen(
    val images: List<CapturedImage>,
    val selectedIndex: Int,
    val documentName: String,
    val onTitleClicked: () -> Unit = {},
    val editMenuVisible: Boolean = false,
    val onboardTooltipVisible: Boolean = false,
    val onTooltipDismissClicked: () -> Unit = {},
    val onMenuCloseClicked: () -> Unit = {},
    val onEditMenuButtonClicked: () -> Unit = {},
    val onSelectedIndexChanged: (Int) -> Unit = {},
    val onNextPageClicked: () -> Unit = {},
    val onPreviousPageClicked: () -> Unit = {},
    val onAddFromScannerClicked: () -> Unit = {},
    val onAddFromGalleryClicked: () -> Unit = {},
    val onFinishClicked: () -> Unit = {},
    val onFilterClicked: () -> Unit = {},
    val onCropClicked: () -> Unit = {},
    val onRotateImageButtonClicked: () -> Unit = {},
    val onDeleteButtonClicked: () -> Unit = {},
    val onOrganizeClicked: () -> Unit = {},
    val onCloseClicked: () -> Unit = {},
    val onImageClicked: () -> Unit = {},
    val onBackClicked: () -> Unit = {},
) : Rendering
