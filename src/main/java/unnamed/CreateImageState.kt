package unnamed

import android.os.Parcel
import android.os.Parcelable

class CreateImageState(
  val imageBytes: ByteArray,
  val manualCapture: Boolean,
  val imageRotation: Int
) : WorkflowState {

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<CreateImageState> = CreateImageStateCreator()
  }

  override fun describeContents(): Int = 0

  /**
   * The byte array is compared by content. Plain array equality would compare identity.
   */
  override fun equals(other: Any?): Boolean {
    when {
      this === other -> return true
      else -> {
        val ownClass = CreateImageState::class.java
        // Only the exact class matches, so subclasses are never equal.
        if (ownClass != other?.javaClass) {
          return false
        } else {
          other as CreateImageState
          when {
            !imageBytes.contentEquals(other.imageBytes) -> return false
            imageRotation != other.imageRotation -> return false
            else -> return manualCapture == other.manualCapture
          }
        }
      }
    }
  }

  /**
   * Uses contentHashCode to stay consistent with equals. Equal bytes, rotation and flag give equal
   * hashes.
   */
  override fun hashCode(): Int =
    (31 * imageBytes.contentHashCode() + imageRotation) * 31 + manualCapture.hashCode()

  override fun toString(): String = buildString {
    append("CreateImageState(imageBytes=")
    // Every byte is printed, so the string grows with the image size.
    append(imageBytes.contentToString())
    append(", imageRotation=")
    append(imageRotation)
    append(", manualCapture=")
    append(manualCapture)
    append(')')
  }

  /**
   * Parcel order is bytes, rotation, then flag. This differs from the constructor order, and
   * createFromParcel must follow this order.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeByteArray(imageBytes)
    dest.writeInt(imageRotation)
    dest.writeInt(if (manualCapture) 1 else 0)
  }

  class CreateImageStateCreator : Parcelable.Creator<CreateImageState> {

    override fun createFromParcel(parcel: Parcel): CreateImageState {
      val imageBytes = parcel.createByteArray()
      val imageRotation = parcel.readInt()
      val manualCapture = parcel.readInt() != 0
      // createByteArray yields null for a null array, and the !! then throws.
      return CreateImageState(imageBytes!!, manualCapture, imageRotation)
    }

    override fun newArray(size: Int): Array<CreateImageState?> = arrayOfNulls(size)
  }
}
