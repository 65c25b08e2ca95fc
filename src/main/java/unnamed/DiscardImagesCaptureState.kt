package unnamed

import android.os.Parcel
import android.os.Parcelable

internal data class DiscardImagesCaptureState(
    val allImages: List<CapturedImage>,
    val isAutoDetectEnabled: Boolean,
    val isQuickPreviewEnabled: Boolean,
    val isFlashlightEnabled: Boolean,
    val isScanTooltipVisible: Boolean,
    val isImagePreviewTooltipVisible: Boolean,
    val isQuickPreviewModeTooltipVisible: Boolean
) : CaptureState {

    companion object CREATOR : Parcelable.Creator<DiscardImagesCaptureState> {
        override fun createFromParcel(parcel: Parcel): DiscardImagesCaptureState {
            // Images are stored as a count followed by each parcelable
            val size = parcel.readInt()
            val allImages = ArrayList<CapturedImage>(size)
            repeat(size) {
                allImages.add(
                    parcel.readParcelable<CapturedImage>(DiscardImagesCaptureState::class.java.classLoader)!!
                )
            }
            return DiscardImagesCaptureState(
                allImages,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<DiscardImagesCaptureState>(size)
    }

    /**
     * Field order here must match the read order in createFromParcel exactly; parcels carry no
     * field names, so any reorder or insert on one side only shifts every later value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(allImages.size)
        for (image in allImages) {
            parcel.writeParcelable(image, flags)
        }
        parcel.writeInt(if (isAutoDetectEnabled) 1 else 0)
        parcel.writeInt(if (isQuickPreviewEnabled) 1 else 0)
        parcel.writeInt(if (isFlashlightEnabled) 1 else 0)
        parcel.writeInt(if (isScanTooltipVisible) 1 else 0)
        parcel.writeInt(if (isImagePreviewTooltipVisible) 1 else 0)
        parcel.writeInt(if (isQuickPreviewModeTooltipVisible) 1 else 0)
    }

    override fun describeContents() = 0
}
