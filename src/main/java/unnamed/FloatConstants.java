package unnamed;

/**
 * Holds shared float constants.
 */
public final class FloatConstants {
    /**
     * Stored as the float 2.0.
     */
    public static final float DEFAULT_SCALE = 2;
}
