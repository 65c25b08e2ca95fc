package unnamed;

/**
 * A single no-argument action with no result and no declared checked exceptions.
 */
public interface Task3 {
    public void run();
}
