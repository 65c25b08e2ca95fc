package unnamed;

import android.os.IBinder;

public final class BinderServiceProxy extends BaseBinderProxy {
    /**
     * Binder proxy bound to the given binder and interface name.
     */
    public BinderServiceProxy(IBinder iBinder, String str) {
        super(iBinder, str);
    }
}
