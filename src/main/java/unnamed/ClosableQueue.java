package unnamed;

/**
 * This is a shared flow that producers can also push into, with a non-suspending offer and an
 * explicit close.
 */
public interface ClosableQueue<T> extends SharedFlow<T>, FlowCollector<T> {
    public abstract void close();

    /**
     * The result reports whether the value was accepted.
     */
    public abstract boolean offer(T object);
}
