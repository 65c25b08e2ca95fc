package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.SignInConfiguration;

public final class SignInConfigurationCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        // length is the end position of this object within the parcel.
        int length = ParcelReader.validateObjectHeader(in);
        String packageName = null;
        GoogleSignInOptions options = null;
        while (in.dataPosition() < length) {
            int code = in.readInt();
            // Only the low 16 bits of the header hold the field id; unknown ids are skipped so
            // newer writers stay readable.
            switch ((char)code) {
                case 2: packageName = ParcelReader.createString(in, code); break;
                case 5: options = ParcelReader.createParcelable(in, code, GoogleSignInOptions.CREATOR); break;
                default: ParcelReader.skipUnknownField(in, code);
            }
        }
        // Fails if reading overran the declared end.
        ParcelReader.ensureAtEnd(in, length);
        return new SignInConfiguration(packageName, options);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SignInConfiguration[size];
    }
}
