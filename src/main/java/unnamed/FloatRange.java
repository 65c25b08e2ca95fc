package unnamed;

public interface FloatRange {

    /**
     * Ranges count as non-empty unless an implementation overrides this.
     */
    default boolean isEmpty() {
        return false;
    }

    float getLower();

    float getUpper();
}
