package unnamed;

/**
 * Reports whether its target is ready.
 */
public interface ReadinessCheck {
    boolean isReady();
}
