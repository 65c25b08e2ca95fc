package unnamed;

/**
 * An empty final class with no members.
 */
public final class Placeholder {
}
