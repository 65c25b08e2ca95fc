package unnamed;

import androidx.annotation.NonNull;

import java.util.ArrayDeque;

public final class SerialQueue extends BoundedPool {
    public SerialQueue(long j) {
        super(j);
    }

    @Override
    public final void onRemoved(@NonNull Object obj, Object obj2) {
        KeyedCache.Key key = (KeyedCache.Key) obj;
        key.getClass();
        // Offers the removed key to the recycle queue under that queue's lock for reuse.
        ArrayDeque queue = ((KeyedCache.Key) null).recycledKeys;
        synchronized (queue) {
            queue.offer(key);
        }
    }
}
