package unnamed;

/**
 * A single boolean check; implementations decide what makes it true.
 */
public interface AppInfo {
    boolean isSatisfied();
}
