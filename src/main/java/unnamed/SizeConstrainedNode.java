package unnamed;

import org.jetbrains.annotations.NotNull;

public final class SizeConstrainedNode extends androidx.compose.ui.d.c implements LayoutModifierNode {
    public float fraction;
    public ParcelableInt widthState;
    public ParcelableInt heightState;

    public SizeConstrainedNode() {
        super();
        throw null;
    }

    /**
     * Each axis with a known size is fixed to that size times fraction. For example, 200 at 0.5
     * gives exactly 100.
     */
    @Override // unnamed.LayoutModifierNode
    @NotNull
    public final LayoutResult measure(@NotNull LayoutScope layoutScope, @NotNull LayoutChild layoutChild, long j) {
        int intValue;
        int intValue2;
        IntState widthValue = this.widthState;
        // A null state or Integer.MAX_VALUE means the size is unknown, and that axis keeps the
        // incoming min and max.
        if (widthValue != null && widthValue.getValue().intValue() != Integer.MAX_VALUE) {
            intValue = Math.round(widthValue.getValue().floatValue() * this.fraction);
        } else {
            intValue = Integer.MAX_VALUE;
        }
        IntState heightValue = this.heightState;
        if (heightValue != null && heightValue.getValue().intValue() != Integer.MAX_VALUE) {
            intValue2 = Math.round(heightValue.getValue().floatValue() * this.fraction);
        } else {
            intValue2 = Integer.MAX_VALUE;
        }
        int minWidth = intValue != Integer.MAX_VALUE ? intValue : ConstraintUtils.minWidth(j);
        int minHeight = intValue2 != Integer.MAX_VALUE ? intValue2 : ConstraintUtils.minHeight(j);
        // A known axis passes the same value as both min and max, which pins the child to that
        // size.
        PackedSize t0 = layoutChild.measure(ConstraintsFactory.create(minWidth,
                intValue == Integer.MAX_VALUE ? ConstraintUtils.maxWidth(j) : intValue, minHeight,
                intValue2 == Integer.MAX_VALUE ? ConstraintUtils.maxHeight(j) : intValue2));
        // The layout takes the child's measured size.
        return LayoutScope.layout(layoutScope, t0.width, t0.height, new MeasurePlacementLambda(t0));
    }

    public SizeConstrainedNode(int unused) {}
}
