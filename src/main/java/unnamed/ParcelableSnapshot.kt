package unnamed

import com.squareup.workflow1.Snapshot

import android.os.Parcel
import android.os.Parcelable
import okio.ByteString.Companion.toByteString

public class ParcelableSnapshot(
  public val snapshot: Snapshot
) : Parcelable {

  override fun describeContents(): Int = 0

  override fun writeToParcel(
    dest: Parcel,
    flags: Int
  ) {
    // The snapshot is stored as one byte array; createFromParcel must read it back the same way.
    dest.writeByteArray(snapshot.bytes.toByteArray())
  }

  public companion object CREATOR : Parcelable.Creator<ParcelableSnapshot> {
    override fun createFromParcel(parcel: Parcel): ParcelableSnapshot =
      ParcelableSnapshot(Snapshot.of(parcel.createByteArray()!!.toByteString()))

    override fun newArray(size: Int): Array<ParcelableSnapshot?> = arrayOfNulls(size)
  }
}
