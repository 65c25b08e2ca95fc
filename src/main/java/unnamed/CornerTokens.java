package unnamed;

public final class CornerTokens {
    public static final int value;

    static {
        // Always 0. Reading ShapeKey.CornerExtraLarge also forces ShapeKey to initialize.
        value = 0;
        ShapeKey shape = ShapeKey.CornerExtraLarge;
    }
}
