package unnamed;

/**
 * Clock exposing elapsed time, with setters for delay and time.
 */
public interface MutableClock extends ScopedComponent {

    long getElapsed();

    void setDelay(long j);

    void setTime(long j);
}
