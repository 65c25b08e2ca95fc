package unnamed;

/**
 * A single validity check whose meaning each implementation defines.
 */
public interface Verifiable {
    boolean isValid();
}
