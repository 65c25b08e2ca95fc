package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class StringBackedParcelCreator implements Parcelable.Creator {
  public StringBackedParcelCreator() {
  }

  @Override
  public final Object createFromParcel(Parcel parcel) {
    // The value is stored as its string form, so it must match what fromString accepts.
    String s = parcel.readString();
    try {
      return (ParcelableEnum) ParcelableEnum.fromString(s);
    } catch (ParcelableEnum.UnsupportedValueException e) {
      // An unsupported string aborts unparcelling as an unchecked exception.
      throw new RuntimeException(e);
    }
  }

  @Override
  public final Object[] newArray(int i) {
    return (ParcelableEnum[]) new ParcelableEnum[i];
  }
}
