package unnamed

import android.os.Parcel
import android.os.Parcelable

data class InitializePreviewState(val images: List<CapturedImage>, val selectedIndex: Int, val documentName: String, val editMenuVisible: Boolean) : Parcelable, StateHolder {
	class ParcelCreator : Parcelable.Creator<InitializePreviewState> {
		/**
		 * Fields are read in the order writeToParcel writes them: count, images, selected index,
		 * name, flag.
		 */
		override fun createFromParcel(parcel: Parcel): InitializePreviewState {
			val read = parcel.readInt()
			val arrayList = ArrayList<CapturedImage>(read)
			var index = 0
			while (index != read) {
				// readParcelableInto returns the advanced index; reading stops once it equals the
				// count.
				index = ParcelUtils.readParcelableInto(InitializePreviewState::class.java, parcel, arrayList, index, 1)
			}
			val selectedIndex = parcel.readInt()
			val string = parcel.readString()
			@Suppress("NAME_SHADOWING")
			val parcel = parcel.readInt() != 0
			// documentName is always written non-null, so a null here means a malformed parcel and
			// the !! throws.
			return InitializePreviewState(arrayList, selectedIndex, string!!, parcel)
		}

		override fun newArray(size: Int): Array<InitializePreviewState?> {
			return arrayOfNulls(size)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, parcelableFlags: Int) {
        val images = ParcelListWriter.beginList(images, parcel)
		while (images.hasNext()) {
            val capturedImage = images.next() as Parcelable
			parcel.writeParcelable(capturedImage, parcelableFlags)
		}
		parcel.writeInt(selectedIndex)
		parcel.writeString(documentName)
		// The Boolean is stored as 1 or 0; reading treats any non-zero as true.
		parcel.writeInt(if (editMenuVisible) 1 else 0)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<InitializePreviewState> = ParcelCreator()
	}
}
