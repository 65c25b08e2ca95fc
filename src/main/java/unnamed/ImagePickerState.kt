package unnamed

/**
 * Picker state holding images, selection and callbacks; each callback defaults to a no-op, so
 * callers set only those they need.
 */
internal class ImagePickerState(
    val images: List<CapturedImage> = listOf(),
    val selectedIndex: Int = 0,
    val multiSelect: Boolean = false,
    val onSelectedIndexChange: (Int) -> Unit = {},
    val onFilterChange: (ImageFilterType) -> Unit = {},
    val onConfirmClicked: () -> Unit = {},
    val onNextPageClicked: () -> Unit = {},
    val onPreviousPageClicked: () -> Unit = {},
    val onApplyToAllClicked: () -> Unit = {},
    val onImageClicked: () -> Unit = {},
    val onBackClicked: () -> Unit = {},
) : Rendering
