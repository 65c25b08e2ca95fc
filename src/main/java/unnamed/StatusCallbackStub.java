package unnamed;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;

public abstract class StatusCallbackStub extends BinderStub {
    public StatusCallbackStub(String str) {
        super(str);
    }

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel reply) {
        if (i != 1) {
            return false;
        }
        Status status = (Status) ParcelReader.readTyped(parcel, Status.CREATOR);
        ResultParcel result = (ResultParcel) ParcelReader.readTyped(parcel, ResultParcel.CREATOR);
        ParcelReader.ensureFullyRead(parcel);
        ViewFinder.deliverResult(status, result, ((ResultCallbackStub) this).resultHolder);
        return true;
    }
}
