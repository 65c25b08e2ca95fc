package unnamed

import android.os.Parcel
import android.os.Parcelable

data class QuickPreviewCaptureState(
    val imageMetadata: PageMetadata,
    val allImages: List<PageMetadata>,
    val isAutoDetectEnabled: Boolean,
    val isFlashlightEnabled: Boolean,
    val isQuickPreviewEnabled: Boolean,
    val isScanTooltipVisible: Boolean,
    val isImagePreviewTooltipVisible: Boolean,
    val isQuickPreviewModeTooltipVisible: Boolean
) : CaptureState {

    override fun describeContents(): Int = 0

    /**
     * Field order here must match createFromParcel exactly; parcels carry no field names.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(imageMetadata, flags)
        // The size is written first so the reader knows how many entries follow.
        dest.writeInt(allImages.size)
        allImages.forEach { dest.writeParcelable(it, flags) }
        // Booleans are written as ints, 1 or 0, in this fixed order.
        dest.writeInt(if (isAutoDetectEnabled) 1 else 0)
        dest.writeInt(if (isFlashlightEnabled) 1 else 0)
        dest.writeInt(if (isQuickPreviewEnabled) 1 else 0)
        dest.writeInt(if (isScanTooltipVisible) 1 else 0)
        dest.writeInt(if (isImagePreviewTooltipVisible) 1 else 0)
        dest.writeInt(if (isQuickPreviewModeTooltipVisible) 1 else 0)
    }
    class QuickPreviewCaptureStateCreator : Parcelable.Creator<QuickPreviewCaptureState> {

        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): QuickPreviewCaptureState {
            val imageMetadata =
                parcel.readParcelable<PageMetadata>(QuickPreviewCaptureState::class.java.classLoader)!!

            val count = parcel.readInt()
            // Entries in the list can come back null, and the unchecked cast below does not catch
            // that.
            val allImages = ArrayList<PageMetadata?>(count)
            repeat(count) {
                allImages +=
                    parcel.readParcelable<PageMetadata>(QuickPreviewCaptureState::class.java.classLoader)
            }
            // Any non-zero int reads as true, matching the 1 or 0 written above.
            val isAutoDetectEnabled = parcel.readInt() != 0
            val isFlashlightEnabled = parcel.readInt() != 0
            val isQuickPreviewEnabled = parcel.readInt() != 0
            val isScanTooltipVisible = parcel.readInt() != 0
            val isImagePreviewTooltipVisible = parcel.readInt() != 0
            val isQuickPreviewModeTooltipVisible = parcel.readInt() != 0

            return QuickPreviewCaptureState(
                imageMetadata,
                allImages as List<PageMetadata>,
                isAutoDetectEnabled,
                isFlashlightEnabled,
                isQuickPreviewEnabled,
                isScanTooltipVisible,
                isImagePreviewTooltipVisible,
                isQuickPreviewModeTooltipVisible
            )
        }

        /**
         * The array starts with all entries null, as Parcelable.Creator requires.
         */
        override fun newArray(size: Int): Array<QuickPreviewCaptureState?> =
            arrayOfNulls(size)
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QuickPreviewCaptureState> =
            QuickPreviewCaptureStateCreator()
    }

}
