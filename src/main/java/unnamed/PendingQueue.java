package unnamed;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * The items list and callback are meant to be guarded by lock; all three fields are public.
 */
public final class PendingQueue<T> {

    @NotNull
    public final ArrayList items = new ArrayList();
    public QueueCallback callback;
    public Object lock;

    public PendingQueue() {
        this.lock = new Object();
    }
}
