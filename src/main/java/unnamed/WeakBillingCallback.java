package unnamed;

import java.lang.ref.WeakReference;

/**
 * Binder for billing service callbacks; holds its context through a weak reference.
 */
public final class WeakBillingCallback extends BillingBinderStub {
    public final WeakReference contextRef;
    public final BillingListener listener;

    public WeakBillingCallback(WeakReference contextRef, BillingListener listener) {
        super("com.android.vending.billing.IInAppBillingServiceCallback");
        this.contextRef = contextRef;
        this.listener = listener;
    }
}
