package unnamed

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelable, so the captured image is kept when the state is saved and restored.
 */
@Parcelize
data class InitializeQuickPreviewState(val imageMetadata: CapturedImage) : Parcelable
