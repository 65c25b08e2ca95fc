package unnamed;

public interface DisposableResource {

    /**
     * Releases whatever the implementation holds.
     */
    void dispose();
}
