package unnamed

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

data class RotateImagePreviewState(
    val images: List<PageMetadata>,
    val selectedIndex: Int,
    val documentName: String,
    val editMenuVisible: Boolean,
    val imageMetadata: PageMetadata
) : StateHolder {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<RotateImagePreviewState> = RotateImagePreviewStateCreator()
    }

    class RotateImagePreviewStateCreator : Parcelable.Creator<RotateImagePreviewState> {
        override fun createFromParcel(parcel: Parcel): RotateImagePreviewState {
            // The element count comes first, matching writeSizeAndIterate in writeToParcel; the
            // fields must be read in exactly the order they are written.
            val count = parcel.readInt()
            val images = ArrayList<PageMetadata>(count)
            var index = 0
            while (index != count) {
                // Reads one element per call and returns the next index; the loop runs until count
                // elements have been read, and none are read when count is 0.
                index = ParcelUtils.readParcelableInto(
                    classOfT = RotateImagePreviewState::class.java,
                    input = parcel,
                    target = images,
                    index = index,
                    step = 1,
                )
            }
            val selectedIndex = parcel.readInt()
            val documentName = parcel.readString()
            val menuFlag = parcel.readInt()
            // Booleans are written as 1 or 0; any nonzero value reads back as true.
            val editMenuVisible = if (menuFlag != 0) true else false
            val imageMetadata = parcel.readParcelable<PageMetadata>(
                RotateImagePreviewState::class.java.classLoader
            )
            return RotateImagePreviewState(
                images = images,
                selectedIndex = selectedIndex,
                documentName = documentName!!,
                editMenuVisible = editMenuVisible,
                imageMetadata = imageMetadata!!,
            )
        }

        override fun newArray(size: Int): Array<RotateImagePreviewState?> {
            return arrayOfNulls<RotateImagePreviewState>(
                size = size,
            )
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here is the wire format that createFromParcel reads back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val iterator = CollectionIterators.writeSizeAndIterate(
            list = images,
            output = dest,
        )
        while (iterator.hasNext()) {
            val next = iterator.next() as Parcelable
            dest.writeParcelable(next, flags)
        }
        dest.writeInt(selectedIndex)
        dest.writeString(documentName)
        dest.writeInt((if (editMenuVisible) 1 else 0))
        dest.writeParcelable(imageMetadata, flags)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RotateImagePreviewState) return false
        val state = other
        if (images != state.images) return false
        if (selectedIndex != state.selectedIndex) return false
        if (documentName != state.documentName) return false
        if (editMenuVisible != state.editMenuVisible) return false
        if (imageMetadata != state.imageMetadata) return false
        return true
    }

    override fun hashCode(): Int {
        // Standard data class hash: each field is folded in as hash * 31 + fieldHash, in
        // declaration order.
        val imagesHash = images.hashCode() * 31
        val withIndex = IntHasher.combine(
            value = selectedIndex,
            hash = imagesHash,
            multiplier = 31,
        )
        val withName = HashCodeHelper.combineString(
            hash = withIndex,
            multiplier = 31,
            value = documentName,
        )
        val withMenu = SelectionHandleResolver.combineBooleanHash(
            hash = withName,
            multiplier = 31,
            value = editMenuVisible,
        )
        return imageMetadata.hashCode() + withMenu
    }

    override fun toString(): String {
        val builder = StringBuilder("RotateImagePreviewState(images=")
        builder.append(images)
        builder.append(", selectedIndex=")
        builder.append(selectedIndex)
        builder.append(", documentName=")
        builder.append(documentName)
        builder.append(", editMenuVisible=")
        builder.append(editMenuVisible)
        builder.append(", imageMetadata=")
        builder.append(imageMetadata)
        return builder.append(")").toString()
    }
}
