package unnamed;

public final class RectUtils2 {
	/**
	 * Edges are inclusive, so a point on the border counts as inside.
	 */
	public static final boolean containsPoint(LayoutBounds bounds, float f, float f2) {
		float f3 = bounds.left;
		if (f <= bounds.right && f3 <= f) {
			float f4 = bounds.top;
			float f5 = bounds.bottom;
			if (f2 <= f5 && f4 <= f2) {
				return true;
			}
		}
		return false;
	}
}
