package unnamed

import android.os.Parcel
import android.os.Parcelable

data class ScanningCaptureState(
  val allImages: List<CapturedImage>,
  val detectionResult: DetectionResult?,
  val isAutoDetectEnabled: Boolean,
  val isQuickPreviewEnabled: Boolean,
  val isFlashlightEnabled: Boolean,
  val isImagePreviewTooltipVisible: Boolean,
  val isScanTooltipVisible: Boolean,
  val isQuickPreviewModeTooltipVisible: Boolean
) : CaptureState {

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ScanningCaptureState> = ScanningCaptureStateCreator()
  }

  override fun describeContents(): Int = 0

  /**
   * Write order is the parcel format. createFromParcel reads the same fields in the same order,
   * and booleans travel as 1/0 ints.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(allImages.size)
    for (image in allImages) {
      dest.writeParcelable(image, flags)
    }
    // A null result is written as a 0 flag with no string. Otherwise a 1 flag is followed by the
    // enum name.
    if (detectionResult == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeString(detectionResult.name)
    }
    dest.writeInt((if (isAutoDetectEnabled) 1 else 0))
    dest.writeInt((if (isQuickPreviewEnabled) 1 else 0))
    dest.writeInt((if (isFlashlightEnabled) 1 else 0))
    dest.writeInt((if (isImagePreviewTooltipVisible) 1 else 0))
    dest.writeInt((if (isScanTooltipVisible) 1 else 0))
    dest.writeInt((if (isQuickPreviewModeTooltipVisible) 1 else 0))
  }

  class ScanningCaptureStateCreator : Parcelable.Creator<ScanningCaptureState> {

    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): ScanningCaptureState {
      // The size prefix comes from writeToParcel. Images are read back in their original order.
      val size = parcel.readInt()
      val allImages = ArrayList<CapturedImage?>(size)
      repeat(size) {
        allImages.add(parcel.readParcelable(ScanningCaptureState::class.java.classLoader))
      }
      // Arguments are evaluated left to right, so each readInt takes the next written field.
      // valueOf throws if the stored name matches no constant.
      return ScanningCaptureState(
        allImages as List<CapturedImage>,
        if (parcel.readInt() == 0) null else DetectionResult.valueOf(parcel.readString()!!),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0
      )
    }

    override fun newArray(size: Int): Array<ScanningCaptureState?> = arrayOfNulls(size)
  }
}
