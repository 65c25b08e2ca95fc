package unnamed

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed interface ToolMode : Parcelable {

    @Parcelize
    object Default : ToolMode

    @Parcelize
    data class FromQuickPreview(val newImage: CapturedImage) : ToolMode

    @Parcelize
    data class FromCamera(val newImage: CapturedImage) : ToolMode

    @Parcelize
    data class FromGallery(val newImages: List<CapturedImage>) : ToolMode
}
