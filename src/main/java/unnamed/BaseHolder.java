package unnamed;

/**
 * Abstract base adding no members of its own to Named2.
 */
public abstract class BaseHolder implements Named2 {
}
