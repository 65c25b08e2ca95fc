package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class HealthCardCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readHeaderEnd(parcel);
        String str = null;
        String str2 = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The low 16 bits of the header hold the field id
            char c = (char) readInt;
            if (c != '\u0002') {
                if (c != '\u0003') {
                    ParcelReader.skipField(parcel, readInt);
                } else {
                    str2 = ParcelReader.readString(parcel, readInt);
                }
            } else {
                str = ParcelReader.readString(parcel, readInt);
            }
        }
        ParcelReader.checkAtEnd(parcel, end);
        return new StringPair(str, str2);
    }

    @Override
    public final Object[] newArray(int i) {
        return new StringPair[i];
    }
}
