package unnamed;

public final class ShapeKeyHolder {
    public static final int defaultCornerSize;

    static {
        defaultCornerSize = 0;
        // reading the constant makes sure the ShapeKey enum is initialized
        ShapeKey cornerExtraLarge = ShapeKey.CornerExtraLarge;
    }
}
