package unnamed;

import android.os.IBinder;
import android.os.Parcel;

/**
 * Client-side binder proxy that sends requests to a remote service.
 */
public final class ServiceProxy extends BinderProxyBase implements RemoteInterface {
    public ServiceProxy(IBinder iBinder, String str) {
        super(iBinder, str);
    }

    @Override
    public final void sendRequest(String str, String str2, RemoteCallback remoteCallback) {
        try {
            Parcel parcel = obtainParcel();
            parcel.writeString(str);
            parcel.writeString(str2);
            int i = TransactionCode.marker;
            // The callback is written as a binder so the remote side can reply asynchronously.
            parcel.writeStrongBinder(remoteCallback);
            try {
                // One-way call: no reply parcel.
                this.remote.transact(1, parcel, null, 1);
            } finally {
                // Recycled even when the transaction throws.
                parcel.recycle();
            }
        } catch (Throwable th2) {
            // Rethrown unchanged, so the checked RemoteException reaches the caller without a
            // throws clause.
            throw sneakyThrow(th2);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
