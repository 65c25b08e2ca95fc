package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.SignInAccount;

public final class SignInAccountCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
    // Returns the parcel position where this object's fields end; the loop must stop there.
    int end = ParcelReader.validateObjectHeader(parcel);
    String id = "";
    GoogleSignInAccount googleSignInAccount = null;

    // id and serverAuthCode default to empty strings, so fields missing from the parcel never
    // yield null strings.
    String serverAuthCode = id;
    while (parcel.dataPosition() < end) {
      int header = parcel.readInt();
      // The low 16 bits of each header hold the field id; unknown ids are skipped so newer writers
      // stay readable.
      switch ((char)header) {
        case 4:
          id = ParcelReader.createString(parcel, header);
          break;
        case 7:
          googleSignInAccount = (GoogleSignInAccount) ParcelReader.createParcelable(parcel, header,
                  GoogleSignInAccount.CREATOR);
          break;
        case 8:
          serverAuthCode = ParcelReader.createString(parcel, header);
          break;
        default:
          ParcelReader.skipUnknownField(parcel, header);
      }
    }
    // Fails if reading did not land exactly on the object's end position.
    ParcelReader.ensureAtEnd(parcel, end);
    return new SignInAccount(id, googleSignInAccount, serverAuthCode);
  }

  @Override
  public final Object[] newArray(int i) {
    return new SignInAccount[i];
  }
}
