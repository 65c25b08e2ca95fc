package unnamed;

public final class LockHolder {
    /**
     * A plain object that exists only to be used as a monitor.
     */
    public final Object lock = new Object();
}
