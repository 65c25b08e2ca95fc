package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public final class BooleanParcelCreator implements Parcelable.Creator {
    @Override
    @NonNull
    public final Object createFromParcel(@NonNull Parcel parcel) {
        int o = ParcelReader.readHeaderEnd(parcel);
        boolean z = false;
        while (parcel.dataPosition() < o) {
            int readInt = parcel.readInt();
            char c = (char) readInt;
            if (c != 1) {
                ParcelReader.skipField(parcel, readInt);
            } else {
                z = ParcelReader.readBoolean(parcel, readInt);
            }
        }
        ParcelReader.ensureAtEnd(parcel, o);
        return new ParcelableFlag2(z);
    }

    @Override
    @NonNull
    public final Object[] newArray(int i) {
        return new ParcelableFlag2[i];
    }
}
