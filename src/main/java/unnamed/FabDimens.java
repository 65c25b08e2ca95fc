package unnamed;

public final class FabDimens {
	public static final float DefaultSize;
	public static final float DefaultCornerSize;

	static {
		DefaultSize = (float) 56.0;
		ShapeToken scheme = ShapeToken.CornerLarge;
		// Both defaults end up as 56, because the corner size reuses DefaultSize.
		DefaultCornerSize = DefaultSize;
	}
}
