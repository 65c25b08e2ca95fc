package unnamed;

import org.jetbrains.annotations.NotNull;

public final class TextFieldDefaults {
    @NotNull
    public static final CornerShape defaultShape = ShapeFactory.create(100);

    @NotNull
    public static final TextStyleConfig defaultTextStyle;

    static {
        // Font size 16 and line height 20 are passed to TextStyleConfig in packed long form.
        final long fontSizeHalfPacked = SdkUtils.toPackedInt(16);
        final long lineHeightHalfPacked = SdkUtils.toPackedInt(20);
        final BorderShape borderShape = BorderShape.DEFAULT;
        defaultTextStyle = new TextStyleConfig(0L, fontSizeHalfPacked, borderShape, null, 0L, 0, 0, lineHeightHalfPacked, 0xfdfff9);
    }

    @NotNull
    public static TextFieldColors rememberTextStyle(Composer2 composer2) {
        // The replaceable group opened here must be closed before returning, on every path.
        composer2.startReplaceableGroup(-1508212003);
        final long textColor = ColorTokens.PRIMARY;
        final long selectionColor = ColorTokens.SECONDARY;
        final long disabledIndicatorColor = ColorTokens.TERTIARY;
        Spacing spacing = (Spacing) composer2.consume(SpacingLocals.localSpacing);
        TextFieldColors textFieldColors = spacing.cachedColors;
        // the base colors are built once and cached on the consumed value
        if (textFieldColors == null) {
            long baseColor = ColorOps.BASE_COLOR;
            textFieldColors = new TextFieldColors(baseColor, SpacingLocals.colorFor(spacing, ColorTokenKeys.contentColor), baseColor,
                    ColorOps.adjust(SpacingLocals.colorFor(spacing, ColorTokenKeys.overlayColor), ColorTokenKeys.overlayFactor));
            spacing.cachedColors = textFieldColors;
        }
        // Per-call tokens are applied over the cached base through copy: primary text, tertiary
        // disabled indicator, secondary selection, surface.
        TextFieldColors colors = textFieldColors.copy(textColor, disabledIndicatorColor, selectionColor, ColorTokens.SURFACE);
        composer2.endReplaceableGroup();
        return colors;
    }
}
