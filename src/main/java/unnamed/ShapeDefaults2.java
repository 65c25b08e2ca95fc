package unnamed;

public final class ShapeDefaults2 {
    public static final int defaultValue;

    static {
        // Fixed at zero. The shape key local below is unused.
        defaultValue = 0;
        CornerShapeKey shapeKey = CornerShapeKey.CornerExtraLarge;
    }
}
