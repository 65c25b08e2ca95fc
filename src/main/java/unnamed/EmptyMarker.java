package unnamed;

/**
 * This type has no members and exists only as a type.
 */
public final class EmptyMarker {
}
