package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleDestroyObserver implements LifecycleStateListener {

    public final ScanCameraView cleanup;

    public LifecycleDestroyObserver(ScanCameraView cleanup) {
        this.cleanup = cleanup;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Only ON_DESTROY triggers dispose. Every other lifecycle event is ignored.
        if (event == Lifecycle.Event.ON_DESTROY) {
            cleanup.dispose();
        }
    }
}
