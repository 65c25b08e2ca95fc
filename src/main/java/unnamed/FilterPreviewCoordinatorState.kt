package unnamed

import kotlinx.parcelize.Parcelize

/**
 * Parcelable, so the selected index can be written into a Bundle or Parcel.
 */
@Parcelize
data class FilterPreviewCoordinatorState(
    val selectedIndex: Int,
) : CoordinatorState
