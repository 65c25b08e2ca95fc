package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public final class ParcelCreator2 implements Parcelable.Creator<EmptyParcelable> {
  @Override
  @NonNull
  public final EmptyParcelable createFromParcel(@NonNull Parcel in) {
    // The header gives the end position of this object's data; reading must stop there.
    int end = ParcelReader.readHeader(in);
    // Every field is skipped by its header int, so the result carries no data and unknown fields
    // are tolerated.
    while (in.dataPosition() < end) {
      int readInt = in.readInt();
      ParcelReader.skipField(in, readInt);
    }
    ParcelReader.checkEnd(in, end);
    return new EmptyParcelable();
  }

  @Override
  @NonNull
  public final EmptyParcelable[] newArray(int size) {
    return new EmptyParcelable[size];
  }
}
