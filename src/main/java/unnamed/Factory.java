package unnamed;

/**
 * Callers get each Product only through create().
 */
public interface Factory {
    Product create();
}
