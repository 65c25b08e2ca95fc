package unnamed;

/**
 * Resolves a value from a duration and a source string.
 */
public interface ResourceLookup {
    ResourceSource getSource();

    Object resolve(ScalarValue duration, String source);
}
