package unnamed;

/**
 * Has no state, so instances differ only by identity.
 */
@SerializableMarker
public final class Marker implements Registry.Entry {
	public Marker() {
	}
}
