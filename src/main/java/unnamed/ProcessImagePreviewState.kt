package unnamed

import android.os.Parcel
import android.os.Parcelable

class ProcessImagePreviewState(val imageMetadata: CapturedImage, val ocrEnabled: Boolean) : Parcelable {
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProcessImagePreviewState) return false

        if (imageMetadata != other.imageMetadata) return false
        if (ocrEnabled != other.ocrEnabled) return false

        return true
    }

    override fun hashCode(): Int {
        var result = imageMetadata.hashCode()
        // Mixes the same two fields that equals compares, so equal states always hash alike.
        result = 31 * result + ocrEnabled.hashCode()
        return result
    }

    override fun toString(): String {
        return "ProcessImagePreviewState(imageMetadata=$imageMetadata, ocrEnabled=$ocrEnabled)"
    }

    /**
     * Write order must match createFromParcel: the image parcelable first, then the flag as an
     * int.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(imageMetadata, flags)
        // The flag is stored as 1 or 0; any nonzero int reads back as true.
        dest.writeInt(if (ocrEnabled) 1 else 0)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ProcessImagePreviewState> = ProcessImagePreviewStateCreator()
    }

    class ProcessImagePreviewStateCreator : Parcelable.Creator<ProcessImagePreviewState> {
        override fun createFromParcel(parcel: Parcel): ProcessImagePreviewState {
            return ProcessImagePreviewState(
                    parcel.readParcelable<CapturedImage>(ProcessImagePreviewState::class.java.classLoader)!!,
                    parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ProcessImagePreviewState?> {
            return arrayOfNulls(size)
        }
    }
}
