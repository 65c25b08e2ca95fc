package unnamed;

public final class SizeUtils {
    public static final long clampedSize(long j, boolean z, int i, float f) {
        int i2;
        // Width is capped by the constraint max only when z or i is 2, 4 or 5 and width is
        // bounded; otherwise Integer.MAX_VALUE.
        if (!z && i != 2 && i != 4 && i != 5 || !ConstraintUtils.hasBoundedWidth(j)) {
            i2 = Integer.MAX_VALUE;
        } else {
            i2 = ConstraintUtils.maxWidth(j);
        }
        // Fixed width equals the cap; otherwise f is rounded up and clamped to minWidth through
        // the cap.
        return ((ConstraintUtils.Factory) null).create(0, ConstraintUtils.minWidth(j) != i2
                ? kotlin.ranges.b.c(NumberUtils.roundUp(f), ConstraintUtils.minWidth(j), i2) : i2, 0, ConstraintUtils.maxHeight(j));
    }
}
