package unnamed;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public final class KeyboardArrowDownIcon {
	/**
	 * Built on first use and cached in this unsynchronized field.
	 */
	public static ImageVector cachedIcon;
	
	@NotNull
	public static final ImageVector keyboardArrowDownIcon() {
		ImageVector imageVector = cachedIcon;
		if (imageVector != null) {
			return imageVector;
		}
		ImageVector.Builder builder = new ImageVector.Builder("Filled.KeyboardArrowDown", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
		FillType fillType = VectorDefaults.defaultFillType;
		SolidFill fill = new SolidFill(ColorFilter.DEFAULT);
		ArrayList arrayList = new ArrayList<>(32);
		// Chevron: (7.41, 8.59) to tip (12, 13.17), to (16.59, 8.59), to (18, 10), down to (12,
		// 16), to (6, 10), back to the start.
		arrayList.add(new PathSegment.MoveAbs(7.41f, 8.59f));
		arrayList.add(new PathSegment.LineAbs(12.0f, 13.17f));
		arrayList.add(new PathSegment.LineRel(4.59f, -4.58f));
		arrayList.add(new PathSegment.LineAbs(18.0f, 10.0f));
		arrayList.add(new PathSegment.LineRel(-6.0f, 6.0f));
		arrayList.add(new PathSegment.LineRel(-6.0f, -6.0f));
		arrayList.add(new PathSegment.LineRel(1.41f, -1.41f));
		arrayList.add(PathSegment.ClosePath.INSTANCE);
		ImageVector.Builder.addPath(builder, arrayList, fill);
		ImageVector build = builder.build();
		cachedIcon = build;
		return build;
	}
}
