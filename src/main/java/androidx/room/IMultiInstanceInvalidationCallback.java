package androidx.room;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface with a single one-way call, onInvalidation, carrying the names of invalidated
 * tables.
 */
public interface IMultiInstanceInvalidationCallback extends IInterface {
    String DESCRIPTOR = "androidx$room$IMultiInstanceInvalidationCallback".replace('$', '.');

    void onInvalidation(String[] tables) throws RemoteException;

    abstract class CallbackStub extends Binder implements IMultiInstanceInvalidationCallback {
        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            final String descriptor = DESCRIPTOR;
            // Calls in the user transaction range (1 to 16777215) must start with this interface's
            // token. A mismatch throws instead of dispatching.
            if (code >= 1 && code <= 16777215) data.enforceInterface(descriptor);
            // Binder's interface query transaction, answered with the descriptor.
            if (code == 1598968902) {
                reply.writeString(descriptor);
                return true;
            }
            switch (code) {
                case 1:
                    String[] tables = data.createStringArray();
                    onInvalidation(tables);
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
        
        public static final class CallbackProxy implements IMultiInstanceInvalidationCallback {
            public IBinder mRemote;

            @Override
            public final IBinder asBinder() {
                return mRemote;
            }

            @Override
            public final void onInvalidation(String[] tables) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStringArray(tables);
                    // Flag 1 makes the call one-way. It returns without waiting, so no reply
                    // parcel is used and remote exceptions are not reported back.
                    mRemote.transact(1, data, null, 1);
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
