package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableAccountCreator implements Parcelable.Creator {
  public ParcelableAccountCreator() {
  }

  @Override
  public final Object createFromParcel(Parcel parcel) {
    // Gives the end position; all three strings remain null unless present in the parcel.
    int end = ParcelReader.validateObjectHeader(parcel);
    String third = (String) null;
    String second = third;
    String first = second;
    while (parcel.dataPosition() < end) {
      int header = parcel.readInt();
      // Field ids 2, 3 and 4 map to the first, second and third constructor arguments; others are
      // skipped.
      switch ((char) header) {
        case 2:
          first = ParcelReader.createString(parcel, header);
          break;
        case 3:
          second = ParcelReader.createString(parcel, header);
          break;
        case 4:
          third = ParcelReader.createString(parcel, header);
          break;
        default:
          ParcelReader.skipUnknownField(parcel, header);
      }
    }
    // Fails if the fields did not end exactly at the recorded end.
    ParcelReader.ensureAtEnd(parcel, end);
    return (ParcelableAccount) new ParcelableAccount(first, second, third);
  }

  @Override
  public final Object[] newArray(int i) {
    return (ParcelableAccount[]) new ParcelableAccount[i];
  }
}
