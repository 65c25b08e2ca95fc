package androidx.room;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface for registering a callback, unregistering it, and broadcasting table
 * invalidations. Transaction codes 1, 2 and 3 and each call's field order must match between
 * ServiceStub and ServiceProxy.
 */
public interface IMultiInstanceInvalidationService extends IInterface {
    String DESCRIPTOR = "androidx$room$IMultiInstanceInvalidationService".replace('$', '.');

    void broadcastInvalidation(String[] tables, int noId) throws RemoteException;

    void unregisterCallback(IMultiInstanceInvalidationCallback callback, int noId) throws RemoteException;

    int registerCallback(IMultiInstanceInvalidationCallback callback, String name) throws RemoteException;

    abstract class ServiceStub extends Binder implements IMultiInstanceInvalidationService {
        public static final int NO_ID = 0;

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            final String descriptor = DESCRIPTOR;
            // Only codes in the user call range are checked for the interface token.
            if (code >= 1 && code <= 16777215) data.enforceInterface(descriptor);
            if (code == 1598968902) {
                reply.writeString(descriptor);
                return true;
            }
            switch (code) {
                case 1: {
                    // The read order mirrors the proxy's registerCallback: token, callback binder,
                    // then name. A null binder gives a null callback.
                    IBinder binder = data.readStrongBinder();
                    IMultiInstanceInvalidationCallback callback = null;
                    if (binder != null) {
                        // A binder from this process resolves to its local object. Any other
                        // binder is wrapped in a proxy that forwards calls over Binder.
                        IInterface localInterface = binder.queryLocalInterface(IMultiInstanceInvalidationCallback.DESCRIPTOR);
                        if (localInterface != null && localInterface instanceof IMultiInstanceInvalidationCallback) {
                            callback = (IMultiInstanceInvalidationCallback) localInterface;
                        } else {
                            IMultiInstanceInvalidationCallback.CallbackStub.CallbackProxy proxy =
                                    new IMultiInstanceInvalidationCallback.CallbackStub.CallbackProxy();
                            callback = proxy;
                            proxy.mRemote = binder;
                        }
                    }
                    String name = data.readString();
                    int clientId = registerCallback(callback, name);
                    // The status header must come before the result, because the proxy's
                    // readException consumes it first.
                    reply.writeNoException();
                    reply.writeInt(clientId);
                    return true;
                }
                case 2: {
                    IBinder binder = data.readStrongBinder();
                    IMultiInstanceInvalidationCallback callback = null;
                    if (binder != null) {
                        IInterface localInterface = binder.queryLocalInterface(IMultiInstanceInvalidationCallback.DESCRIPTOR);
                        if (localInterface != null && localInterface instanceof IMultiInstanceInvalidationCallback) {
                            callback = (IMultiInstanceInvalidationCallback) localInterface;
                        } else {
                            IMultiInstanceInvalidationCallback.CallbackStub.CallbackProxy proxy =
                                    new IMultiInstanceInvalidationCallback.CallbackStub.CallbackProxy();
                            callback = proxy;
                            proxy.mRemote = binder;
                        }
                    }
                    // The read order mirrors the proxy's unregisterCallback: callback binder, then
                    // id.
                    int clientId = data.readInt();
                    unregisterCallback(callback, clientId);
                    reply.writeNoException();
                    return true;
                }
                case 3: {
                    // The id is written before the table array, so it must be read first.
                    int clientId = data.readInt();
                    String[] tables = data.createStringArray();
                    // This is a one-way call, so nothing is written to the reply.
                    broadcastInvalidation(tables, clientId);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        public static final class ServiceProxy implements IMultiInstanceInvalidationService {
            public IBinder mRemote;

            @Override
            public final IBinder asBinder() {
                return mRemote;
            }

            @Override
            public final void broadcastInvalidation(String[] tables, int noId) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(noId);
                    data.writeStringArray(tables);
                    // Flag 1 sends the call one-way. The caller does not wait and gets no reply or
                    // remote exception.
                    mRemote.transact(3, data, null, 1);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public final void unregisterCallback(IMultiInstanceInvalidationCallback callback, int noId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongInterface(callback);
                    data.writeInt(noId);
                    mRemote.transact(2, data, reply, 0);
                    // Rethrows any exception the service side recorded in the reply.
                    reply.readException();
                } finally {
                    // Both pooled parcels are returned even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final int registerCallback(IMultiInstanceInvalidationCallback callback, String name) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongInterface(callback);
                    data.writeString(name);
                    mRemote.transact(1, data, reply, 0);
                    reply.readException();
                    // The client id assigned by the service, read after the status header.
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
