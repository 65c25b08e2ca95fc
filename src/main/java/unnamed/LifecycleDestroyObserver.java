package unnamed;

public final class LifecycleDestroyObserver implements LifecycleStateListener {

    public final ScanCameraView cleanup;

    public LifecycleDestroyObserver(ScanCameraView cleanup) {
        this.cleanup = cleanup;
    }

    @Override
    public final void onStateChanged(HostLifecycleOwner source, HostLifecycle.Event event) {
        // Only ON_DESTROY triggers dispose. Every other lifecycle event is ignored.
        if (event == HostLifecycle.Event.ON_DESTROY) {
            cleanup.dispose();
        }
    }
}
