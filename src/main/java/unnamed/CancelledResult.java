package unnamed;

import java.util.concurrent.CancellationException;

public final class CancelledResult {
    public static CancelledResult CANCELLED;
    public static CancelledResult CANCELLED_COPY;
    public final CancellationException cause;

    static {
        if (FutureFlags.skipCancelledInstances) {
            CANCELLED = null;
            CANCELLED_COPY = null;
        } else {
            CANCELLED = new CancelledResult(null);
            CANCELLED_COPY = new CancelledResult(null);
        }
    }

    public CancelledResult(CancellationException cancellationException) {
        this.cause = cancellationException;
    }

}
