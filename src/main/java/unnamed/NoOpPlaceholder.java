package unnamed;

/**
 * Has no members, only the implicit default constructor.
 */
public final class NoOpPlaceholder {
}
