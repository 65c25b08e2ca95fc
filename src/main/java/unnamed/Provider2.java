package unnamed;

/**
 * Supplies a value of type T on demand.
 */
public interface Provider2<T> {
    T get();
}
