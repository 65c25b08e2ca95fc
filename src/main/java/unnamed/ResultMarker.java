package unnamed;

/**
 * A type marker with no members, carrying a result type R.
 */
public interface ResultMarker<R> {
}
