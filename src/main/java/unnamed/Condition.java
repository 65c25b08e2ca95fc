package unnamed;

/**
 * A predicate with no arguments; implementations decide when it holds.
 */
public interface Condition {
    boolean isSatisfied();
}
