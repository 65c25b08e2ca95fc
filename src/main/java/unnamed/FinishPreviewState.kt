package unnamed

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

/**
 * Parcelable so the preview state can be saved and restored with the screen.
 */
@Parcelize
data class FinishPreviewState(
    val images: List<CapturedImage>,
    val selectedIndex: Int,
    val documentName: String,
) : StateHolder, Parcelable
