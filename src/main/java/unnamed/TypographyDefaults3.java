package unnamed;

import org.jetbrains.annotations.NotNull;

public final class TypographyDefaults3 {
    @NotNull
    public static final CornerShape defaultShape = ShapeFactory.create(100);

    @NotNull
    public static final TextStyleConfig defaultTextStyle;

    static {
        // Uses the same font size 16 and line height 20 as TextFieldDefaults.
        final long fontSizeHalfPacked = SdkUtils.toPackedInt(16);
        final long lineHeightHalfPacked = SdkUtils.toPackedInt(20);
        final BorderShape borderShape = BorderShape.DEFAULT;
        defaultTextStyle = new TextStyleConfig(0L, fontSizeHalfPacked, borderShape, null, 0L, 0, 0, lineHeightHalfPacked, 0xfdfff9);
    }

    @NotNull
    public static TextFieldColors rememberTypography(Composer2 composer2) {
        composer2.startReplaceableGroup(-1720004515);
        // Background is the text color here, whereas TextFieldDefaults uses primary.
        final long textColor = ColorTokens.BACKGROUND;
        final long selectionColor = ColorTokens.SECONDARY;
        // The colors come from ButtonDefaults, not a cached base, and are returned inside the
        // replaceable group.
        final var spacing = ButtonDefaults.rememberButtonColors(textColor, ColorTokens.PRIMARY, selectionColor, ColorTokens.SURFACE, composer2);
        composer2.endReplaceableGroup();
        return spacing;
    }

}
