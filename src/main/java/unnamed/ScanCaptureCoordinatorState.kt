package unnamed

import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code, so this flag can be written to a Bundle.
 */
@Parcelize
data class ScanCaptureCoordinatorState(
    val goToDocPreviewOnBack: Boolean,
) : CoordinatorState
