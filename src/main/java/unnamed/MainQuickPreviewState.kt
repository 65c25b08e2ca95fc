package unnamed

import android.os.Parcel
import android.os.Parcelable

data class MainQuickPreviewState(val imageMetadata: CapturedImage, val cropUsed: Boolean, val filterUsed: Boolean, val rotateUsed: Boolean, val extractingKey: String?, val imagePreprocessingScheduled: Boolean, val ocrEnabled: Boolean) : Parcelable {
    class QuickPreviewStateCreator : Parcelable.Creator<MainQuickPreviewState> {
        /**
         * Reads fields in exactly the order writeToParcel writes them. imageMetadata must be
         * present, or !! throws.
         */
        override fun createFromParcel(parcel: Parcel): MainQuickPreviewState =
            MainQuickPreviewState(
                imageMetadata = parcel.readParcelable(
                    MainQuickPreviewState::class.java.classLoader
                )!!,
                cropUsed = parcel.readInt() != 0,
                filterUsed = parcel.readInt() != 0,
                rotateUsed = parcel.readInt() != 0,
                extractingKey = parcel.readString(),
                imagePreprocessingScheduled = parcel.readInt() != 0,
                ocrEnabled = parcel.readInt() != 0
            )

        override fun newArray(size: Int): Array<MainQuickPreviewState?> =
            arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    /**
     * Field order must match createFromParcel. Booleans are written as 1 or 0 because they are
     * read back with != 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(imageMetadata, flags)
        parcel.writeInt(if (cropUsed) 1 else 0)
        parcel.writeInt(if (filterUsed) 1 else 0)
        parcel.writeInt(if (rotateUsed) 1 else 0)
        parcel.writeString(extractingKey)
        parcel.writeInt(if (imagePreprocessingScheduled) 1 else 0)
        parcel.writeInt(if (ocrEnabled) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MainQuickPreviewState> = MainQuickPreviewState.QuickPreviewStateCreator()
    }
}
