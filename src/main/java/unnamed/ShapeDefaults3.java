package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Default shape and text style.
 */
public final class ShapeDefaults3 {
    @NotNull
    public static final CornerShape DEFAULT_SHAPE = ShapeFactory.of(100);

    @NotNull
    public static final TextStyleConfig DEFAULT_STYLE;

    static {
        long packedSize = SdkUtils.toPackedInt(16);
        BorderShape borderShape = new BorderShape(400);
        long color = ColorTokens.DEFAULT;
        // The final integer is a bit mask saying which parameters fall back to defaults.
        DEFAULT_STYLE = new TextStyleConfig(color, packedSize, borderShape, null, 0L, 3, 0, 0L, 16744440);
    }
}
