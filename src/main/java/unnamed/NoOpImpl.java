package unnamed;

/**
 * A marker implementation with no members of its own.
 */
public final class NoOpImpl implements BindingMarker {
}
