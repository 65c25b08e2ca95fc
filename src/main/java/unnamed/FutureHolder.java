package unnamed;

import java.io.Serializable;

public final class FutureHolder {
    public Serializable tag;
    public boolean completed;
    public CompleterFuture completer;
    public CancellationFuture future = new CancellationFuture();

    /**
     * Runs at garbage collection time so a future whose completer was dropped fails instead of
     * waiting forever.
     */
    @Override
    public final void finalize() {
        CompleterFuture completer = this.completer;
        if (completer != null) {

            SettableFutureBase delegate = completer.delegate;





            if (!delegate.isDone()) {
                String msg = "The completer object was garbage collected - this future would otherwise never complete. The tag was: ".concat(String.valueOf(this.tag));
                GarbageCollectedException exception = new GarbageCollectedException(msg);
                FailureValue failure = new FailureValue(exception);
                // The CAS from null succeeds only if nothing has completed the delegate in the
                // meantime, so a concurrent result is never overwritten.
                if (SettableFutureBase.atomicHelper
                        .casValue(delegate, null, failure)) {
                    SettableFutureBase.complete(delegate);
                }
            }
        }
        // If nothing marked the holder as completed, the cancellation future is completed with
        // null.
        if (this.completed) {
            return;
        } else {
            CancellationFuture future = this.future;
            if (future != null) {




                future.set(null);
                return;
            }
        }
    }
}
