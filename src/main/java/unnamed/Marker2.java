package unnamed;

/**
 * Has no state, so instances differ only by identity.
 */
@SerializableMarker
public final class Marker2 implements Registry.Entry {
	public Marker2() {
	}
}
