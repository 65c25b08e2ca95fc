package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * Reads a header-delimited parcel into a BundleWrapper.
 */
public final class BundleWrapperCreator implements Parcelable.Creator {
    @Override
    @NonNull
    public final Object createFromParcel(@NonNull Parcel parcel) {
        int end = ParcelReader.readHeader(parcel);
        int position;
        Bundle bundle = null;

        // Reading stops at the end offset from the header. checkEnd then verifies the position.
        while (parcel.dataPosition() < end) {
            position = parcel.readInt();
            char fieldId = (char) position;
            // field 1 holds the bundle, every other field is skipped
            if (fieldId == 1) {
                bundle = ParcelReader.readBundle(parcel, position);
            } else {
                ParcelReader.skipField(parcel, position);
            }
        }
        ParcelReader.checkEnd(parcel, end);

        // If field 1 is absent, the wrapper receives a null bundle.
        return new BundleWrapper(bundle);
    }

    @Override
    @NonNull
    public final Object[] newArray(int i) {
        return new BundleWrapper[i];
    }
}
