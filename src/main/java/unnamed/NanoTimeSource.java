package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Singleton; startTime is read once, when the class initializes, and toString is fixed.
 */
public final class NanoTimeSource {
    @NotNull
    public static final NanoTimeSource INSTANCE = new NanoTimeSource();

    /**
     * The value of this constant is equal to the initial value
     * returned by the function [System.nanoTime].
     */
    public static final long startTime = System.nanoTime();

    @Override
    @NotNull
    public final String toString() {
        return "TimeSource(System.nanoTime())";
    }
}
