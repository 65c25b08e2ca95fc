package unnamed;

public final class LifecycleCompositionHelper {

    /**
     * Attaches a destroy observer for the given view to the lifecycle; fails if the lifecycle is
     * already destroyed.
     */
    public static final DisposeHandle disposeCompositionOnDestroy(
            final ScanCameraView composition,
            final Lifecycle lifecycle
    ) {
        // DESTROYED is the lowest lifecycle state, so this fails only for a lifecycle that is
        // already destroyed.
        if (lifecycle.getCurrentState().compareTo(Lifecycle.State.DESTROYED) <= 0) {
            final var message = "Cannot configure " + composition
                    + " to disposeComposition at Lifecycle ON_DESTROY: " + lifecycle
                    + "is already destroyed";
            throw new IllegalStateException(message.toString());
        }
        
        final var observer = new LifecycleDestroyObserver(composition);
        lifecycle.addObserver(observer);
        
        // The returned handle holds the lifecycle and the observer added here.
        return new DisposeHandle(1, lifecycle, observer);
    }

}
