package unnamed;

/**
 * Implementations report through isReady whether they can be used.
 */
public interface Validatable {
    boolean isReady();
}
