package unnamed;

/**
 * Holds no state or behaviour, so it serves only as a type or an identity.
 */
public final class Marker {
}
