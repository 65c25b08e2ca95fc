package unnamed

import android.os.Parcel
import android.os.Parcelable

class ErrorCaptureState(
    val allImages: List<CapturedImage>,
    val isAutoDetectEnabled: Boolean,
    val isFlashlightEnabled: Boolean,
    val isQuickPreviewEnabled: Boolean,
    val isScanTooltipVisible: Boolean,
    val isImagePreviewTooltipVisible: Boolean,
    val isQuickPreviewModeTooltipVisible: Boolean,
    val errorDescription: StringResource,
) : CaptureState, Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count is written first so the reader knows how many images follow.
        dest.writeInt(allImages.size)
        for (image in allImages) {
            dest.writeParcelable(image, flags)
        }
        // Booleans go out as ints, 1 or 0; the reader treats any nonzero value as true.
        dest.writeInt(if (isAutoDetectEnabled) 1 else 0)
        dest.writeInt(if (isFlashlightEnabled) 1 else 0)
        dest.writeInt(if (isQuickPreviewEnabled) 1 else 0)
        dest.writeInt(if (isScanTooltipVisible) 1 else 0)
        dest.writeInt(if (isImagePreviewTooltipVisible) 1 else 0)
        dest.writeInt(if (isQuickPreviewModeTooltipVisible) 1 else 0)
        // Field order here must match createFromParcel exactly, since the parcel carries no field
        // names.
        dest.writeParcelable(errorDescription, flags)
    }

    /**
     * Every field takes part, matching hashCode, so equal states hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorCaptureState) return false

        if (allImages != other.allImages) return false
        if (isAutoDetectEnabled != other.isAutoDetectEnabled) return false
        if (isFlashlightEnabled != other.isFlashlightEnabled) return false
        if (isQuickPreviewEnabled != other.isQuickPreviewEnabled) return false
        if (isScanTooltipVisible != other.isScanTooltipVisible) return false
        if (isImagePreviewTooltipVisible != other.isImagePreviewTooltipVisible) return false
        if (isQuickPreviewModeTooltipVisible != other.isQuickPreviewModeTooltipVisible) return false
        if (errorDescription != other.errorDescription) return false

        return true
    }

    override fun hashCode(): Int {
        var result = allImages.hashCode()
        // Each field is folded in with the usual multiply-by-31 step, so field order changes the
        // result.
        result = 31 * result + isAutoDetectEnabled.hashCode()
        result = 31 * result + isFlashlightEnabled.hashCode()
        result = 31 * result + isQuickPreviewEnabled.hashCode()
        result = 31 * result + isScanTooltipVisible.hashCode()
        result = 31 * result + isImagePreviewTooltipVisible.hashCode()
        result = 31 * result + isQuickPreviewModeTooltipVisible.hashCode()
        result = 31 * result + errorDescription.hashCode()
        return result
    }

    override fun toString(): String =
        "ErrorCaptureState(allImages=$allImages, isAutoDetectEnabled=$isAutoDetectEnabled, isFlashlightEnabled=$isFlashlightEnabled, isQuickPreviewEnabled=$isQuickPreviewEnabled, isScanTooltipVisible=$isScanTooltipVisible, isImagePreviewTooltipVisible=$isImagePreviewTooltipVisible, isQuickPreviewModeTooltipVisible=$isQuickPreviewModeTooltipVisible, errorDescription=$errorDescription)"

    companion object CREATOR : Parcelable.Creator<ErrorCaptureState> {
        override fun createFromParcel(source: Parcel): ErrorCaptureState =
            ErrorCaptureState(
                allImages = run {
                    // Size prefix followed by each image
                    val size = source.readInt()
                    // The read count sizes the list up front; a zero count gives an empty list.
                    val images = ArrayList<CapturedImage>(size)
                    repeat(size) {
                        // A null image in the parcel throws here rather than being kept.
                        images.add(
                            source.readParcelable<CapturedImage>(ErrorCaptureState::class.java.classLoader)!!
                        )
                    }
                    images
                },
                isAutoDetectEnabled = source.readInt() != 0,
                isFlashlightEnabled = source.readInt() != 0,
                isQuickPreviewEnabled = source.readInt() != 0,
                isScanTooltipVisible = source.readInt() != 0,
                isImagePreviewTooltipVisible = source.readInt() != 0,
                isQuickPreviewModeTooltipVisible = source.readInt() != 0,
                errorDescription = source.readParcelable<StringResource>(
                    ErrorCaptureState::class.java.classLoader
                )!!
            )

        /**
         * Entries start null and are filled in by the caller.
         */
        override fun newArray(size: Int): Array<ErrorCaptureState?> = arrayOfNulls(size)
    }
}
