package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Queues of this kind are filled in some other way, so offer always throws.
 */
public abstract class NoOfferQueue<T> extends AtomicInteger implements FusedQueue<T> {
    @Override
    public final boolean offer(T obj) {
        throw new UnsupportedOperationException("Should not be called");
    }
}
