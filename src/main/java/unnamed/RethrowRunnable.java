package unnamed;

/**
 * Rethrows the given exception wrapped in a {@link RuntimeException}.
 */
public final class RethrowRunnable implements Runnable {
    public final Exception exception;

    public RethrowRunnable(Exception exception) {
        this.exception = exception;
    }

    @Override
    public final void run() {
        // The exception passed in is kept as the cause of the thrown exception.
        throw new RuntimeException(exception);
    }
}
