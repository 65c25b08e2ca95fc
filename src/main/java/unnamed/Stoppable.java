package unnamed;

public interface Stoppable extends Lifecycled {
    /**
     * Stopping half of the Lifecycled contract this interface extends.
     */
    void stop();
}
