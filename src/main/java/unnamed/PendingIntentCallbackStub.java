package unnamed;

import android.app.PendingIntent;
import android.os.BadParcelableException;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

public class PendingIntentCallbackStub extends Binder implements IInterface {
    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public final boolean onTransact(int i, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        Status status;
        if (i > 16777215) {
            if (super.onTransact(i, parcel, reply, flags)) {
                return true;
            }
        } else {
            parcel.enforceInterface(getInterfaceDescriptor());
        }
        PendingIntentCallback callback = (PendingIntentCallback) this;
        if (i != 1) {
            return false;
        }
        // reading the field initializes ParcelSupport
        int defaultValue = ParcelSupport.DEFAULT_VALUE;
        if (parcel.readInt() == 0) {
            status = null;
        } else {
            status = Status.CREATOR.createFromParcel(parcel);
        }
        PendingIntent pendingIntent = parcel.readInt() == 0 ? null : (PendingIntent) PendingIntent.CREATOR.createFromParcel(parcel);
        int dataAvail = parcel.dataAvail();
        if (dataAvail <= 0) {
            ViewFinder.deliverResult(status, pendingIntent, ((PendingIntentResultCallback) callback).resultHolder);
            return true;
        }
        throw new BadParcelableException(FormatUtil.appendNumber(dataAvail, "Parcel data not fully consumed, unread size: "));
    }
}
