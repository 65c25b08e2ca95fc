package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

/**
 * Holds scroll-into-view requests that are waiting for completion; each request carries the
 * continuation to be resumed or cancelled.
 */
public final class PendingRequests {
    @NotNull
    public final ObjectVector<ScrollIntoViewNode.Request> requests = new ObjectVector<>(0, new ScrollIntoViewNode.Request[16]);

    // Cancels every queued request; cancelling must leave the queue empty.
    public final void cancelAll(CancellationException cause) {
        ObjectVector m = this.requests;
        int size = m.size;
        // Continuations are copied out first because cancelling one can remove its request from
        // the vector while we would still be iterating it.
        PendingContinuation[] array = new PendingContinuation[size];
        for (int i = 0; i < size; i++) {
            array[i] = ((ScrollIntoViewNode.Request) m.content[i]).continuation;
        }
        for (PendingContinuation continuation : array) {
            continuation.cancel(cause);
        }
        // A continuation's cancel handler is expected to remove its own request, so anything left
        // here means a handler did not run.
        if (m.size != 0) {
            Logger.error("uncancelled requests present");
        }
    }

    // Resumes every queued request with Unit, then clears the queue.
    public final void resumeAll() {
        ObjectVector m = this.requests;
        // Iterates indices 0 through size - 1; with an empty vector the range is empty and only
        // the clear runs.
        kotlin.ranges.a range = kotlin.ranges.b.g(0, m.size);
        int first = range.a;
        int last = range.b;
        if (first <= last) {
            int i = first;
            while (true) {
                SuspendedContinuation continuation = ((ScrollIntoViewNode.Request) m.content[i]).continuation;
                Unit value = Unit.INSTANCE;
                Result3.ResultCompanion companion = Result3.COMPANION;
                continuation.resumeWith(value);
                if (i == last) {
                    break;
                }
                i++;
            }
        }
        // Cleared after every continuation has resumed, so resumed requests never stay queued.
        m.clear();
    }
}
