package unnamed;

import android.view.Surface;

public final class SurfaceTaskRunnable implements Runnable {
    public final Object target;
    public final Object payload;
    public final int kind;

    /**
     * The fields are assigned crosswise: the second argument goes into target and the third into
     * payload. run() reads them that way.
     */
    public SurfaceTaskRunnable(
            int kind,
             Object payload,
             Object target) {
        this.kind = kind;
        this.target = payload;
        this.payload = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                // runNext is in a finally block, so the sequential queue advances even if the task
                // throws.
                Runnable runnable = (Runnable) payload;
                SequentialExecutor.Runner completer = (SequentialExecutor.Runner) target;
                // Calling getClass throws NullPointerException early if the reference is null.
                completer.getClass();
                try {
                    runnable.run();
                } finally {
                    completer.runNext();
                }
                break;
            }
            case 1: {
                DeferrableSurface surface = (DeferrableSurface) target;
                String stackTrace = (String) payload;
                surface.getClass();
                try {
                    // Waits for termination, then terminates with the use count after decrementing
                    // it.
                    surface.terminationFuture.get();
                    surface.terminate(DeferrableSurface.USE_COUNT.decrementAndGet(), DeferrableSurface.SURFACE_COUNT.get(), "Surface terminated");
                } catch (Exception e) {
                    // Any failure is logged with the captured stack trace. It is then rethrown as
                    // IllegalArgumentException, with the closed state and use count read under the
                    // surface lock.
                    Logger.w("DeferrableSurface", "Unexpected surface termination for " + surface + "\nStack Trace:\n" + stackTrace);
                    synchronized (surface.lock) {
                        Boolean closed = surface.closed;
                        int useCount = surface.useCount;
                        throw new IllegalArgumentException(String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.", surface, closed,
                                Integer.valueOf(useCount)), e);
                    }
                }
                break;
            }
            default: {
                // Every kind other than 0 and 1 treats the payload as a Surface and hands a
                // wrapped result to the consumer.
                final Surface surface = (Surface) payload;
                androidx.camera.core.b result = new androidx.camera.core.b(3, surface);
                ((ValueConsumer) target).accept(result);
                break;
            }
        }

    }
}
