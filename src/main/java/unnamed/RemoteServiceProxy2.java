package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteServiceProxy2 extends BaseBinderProxy {
    public RemoteServiceProxy2(IBinder binder, String interfaceDescriptor) {
        super(binder, interfaceDescriptor);
    }

    public final RemoteObject createContext(RemoteHandle handle, String name, int value) throws RemoteException {
        Parcel data = obtainData();
        ParcelCodec.writeInterface(data, handle);
        data.writeString(name);
        data.writeInt(value);
        Parcel reply = transactAndRead(data, 2);
        RemoteObject result = RemoteObject.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final RemoteObject createWithExtra(
            RemoteHandle handle, String name, int value, RemoteHandle extraHandle)
            throws RemoteException {
        Parcel data = obtainData();
        ParcelCodec.writeInterface(data, handle);
        data.writeString(name);
        data.writeInt(value);
        ParcelCodec.writeInterface(data, extraHandle);
        Parcel reply = transactAndRead(data, 8);
        RemoteObject result = RemoteObject.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final RemoteObject createSimple(RemoteHandle handle, String name, int value) throws RemoteException {
        Parcel data = obtainData();
        ParcelCodec.writeInterface(data, handle);
        data.writeString(name);
        data.writeInt(value);
        Parcel reply = transactAndRead(data, 4);
        RemoteObject result = RemoteObject.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final RemoteObject createWithLong(RemoteHandle handle, String name, boolean flag, long longValue) throws RemoteException {
        Parcel data = obtainData();
        ParcelCodec.writeInterface(data, handle);
        data.writeString(name);
        data.writeInt(flag ? 1 : 0);
        data.writeLong(longValue);
        Parcel reply = transactAndRead(data, 7);
        RemoteObject result = RemoteObject.Stub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }
}
