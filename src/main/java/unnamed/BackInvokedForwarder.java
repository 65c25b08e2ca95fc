package unnamed;

import android.window.OnBackInvokedCallback;

public final class BackInvokedForwarder implements OnBackInvokedCallback {
    public final BackDispatcherOwner owner;

    public BackInvokedForwarder(BackDispatcherOwner owner) {
        this.owner = owner;
    }

    /**
     * Each back gesture from the platform is forwarded directly to the owner.
     */
    public final void onBackInvoked() {
        owner.handleBack();
    }
}
