package unnamed;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 通过Parcel传递绑定接口对象的类。
 */
@SuppressLint("BanParcelableUsage")
public class BinderHolder implements Parcelable {
    public BinderCallback binderInterface;

    /**
     * 事件回调，子类可重写。
     *
     * @param event 事件的标识
     * @param args 回调参数
     */
    public void onEvent(int event, Bundle args) {}

    public static final Parcelable.Creator<BinderHolder> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel in) {
            BinderHolder holder = new BinderHolder();
            IBinder binder = in.readStrongBinder();
            int transactionCode = BinderCallback.Stub.TRANSACTION_CODE;
            BinderCallback callback;
            if (binder == null) {
                callback = null;
            } else {
                // 同进程时直接使用本地接口，否则包装为代理
                IInterface local = binder.queryLocalInterface(BinderCallback.DESCRIPTOR);
                if (local != null && local instanceof BinderCallback) {
                    callback = (BinderCallback) local;
                } else {
                    BinderCallback.Stub.Proxy proxy = new BinderCallback.Stub.Proxy();
                    proxy.remote = binder;
                    callback = proxy;
                }
            }
            holder.binderInterface = callback;
            return holder;
        }

        @Override
        public final Object[] newArray(int size) {
            return new BinderHolder[size];
        }
    };

    public final class BinderStub extends BinderCallback.Stub {
        public BinderStub() {
            attachInterface(this, BinderCallback.DESCRIPTOR);
        }

    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        synchronized (this) {
            if (binderInterface == null) {
                binderInterface = new BinderStub();
            }
            parcel.writeStrongBinder(binderInterface.asBinder());
        }
    }
}
