package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class StringWrapperCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        // Stays null when field 2 is missing.
        String text = null;
        int end = ParcelReader.readHeader(parcel);
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Only field id 2, in the low 16 bits, holds the text; others are skipped so unknown
            // fields do not break reading.
            if ((char) readInt != 2) {
                ParcelReader.skipUnknownField(parcel, readInt);
            } else {
                text = ParcelReader.readString(parcel, readInt);
            }
        }
        // Ensures the position ends after this object even if fields were skipped.
        ParcelReader.skipToEnd(parcel, end);
        return new StringWrapper(text);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new StringWrapper[size];
    }
}
