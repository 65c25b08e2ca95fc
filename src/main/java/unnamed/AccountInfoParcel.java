package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public final class AccountInfoParcel extends ParcelableBase {
    public static final Parcelable.Creator<AccountInfoParcel> CREATOR = new AccountInfoParcelCreator();
    public final int versionCode;
    public final IBinder accountAccessorBinder;
    public final ErrorInfo connectionResult;
    public final boolean saveDefaultAccount;
    public final boolean forceAuth;

    public AccountInfoParcel(int versionCode, IBinder accountAccessorBinder, ErrorInfo connectionResult, boolean saveDefaultAccount, boolean forceAuth) {
        this.versionCode = versionCode;
        this.accountAccessorBinder = accountAccessorBinder;
        this.connectionResult = connectionResult;
        this.saveDefaultAccount = saveDefaultAccount;
        this.forceAuth = forceAuth;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (this == object) {
            return true;
        }
        if (!(object instanceof AccountInfoParcel)) {
            return false;
        }
        AccountInfoParcel accountInfoParcel = (AccountInfoParcel)object;
        // Assumes connectionResult is non-null on this instance.
        if (!this.connectionResult.equals(accountInfoParcel.connectionResult)) {
            return false;
        }
        // Binders are compared by the accessor interface they resolve to, not by binder identity;
        // two null binders are equal.
        AccountAccessorService otherAccessor = null;
        AccountAccessorService ownAccessor;
        IBinder ownBinder = this.accountAccessorBinder;
        if (ownBinder == null) {
            ownAccessor = null;
        } else {
            int code = AccountAccessorService.Stub.code;
            IInterface localInterface = ownBinder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
            // A local object in the same process is used directly; a remote binder is wrapped in a
            // proxy.
            ownAccessor = localInterface instanceof AccountAccessorService ? (AccountAccessorService) localInterface
                    : new AccountAccessorProxy(ownBinder, "com.google.android.gms.common.internal.IAccountAccessor");
        }
        IBinder otherBinder = accountInfoParcel.accountAccessorBinder;
        if (otherBinder != null) {
            int code = AccountAccessorService.Stub.code;
            IInterface localInterface = otherBinder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
            otherAccessor = localInterface instanceof AccountAccessorService ? (AccountAccessorService) localInterface
                    : new AccountAccessorProxy(otherBinder, "com.google.android.gms.common.internal.IAccountAccessor");
        }
        return Equality.equal(ownAccessor, otherAccessor);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Field ids 1 to 5 must match what the creator reads back; booleans are written as 4-byte
        // ints 0 or 1.
        int headerPosition = ActivityScope.beginObjectHeader(parcel, 20293);
        ActivityScope.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.versionCode);
        ActivityScope.writeIBinder(parcel, 2, this.accountAccessorBinder);
        ActivityScope.writeParcelable(parcel, 3, this.connectionResult, flags);
        ActivityScope.writeHeader(parcel, 4, 4);
        parcel.writeInt(this.saveDefaultAccount ? 1 : 0);
        ActivityScope.writeHeader(parcel, 5, 4);
        parcel.writeInt(this.forceAuth ? 1 : 0);
        // Back-fills the object length at the header position, so it must come after every field
        // is written.
        ActivityScope.finishObjectHeader(parcel, headerPosition);
    }
}
