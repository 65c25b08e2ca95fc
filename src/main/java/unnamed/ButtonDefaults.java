package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Default sizes, paddings and colors for buttons.
 */
public final class ButtonDefaults {
    public static final float MinWidth;
    public static final float MinHeight;
    @NotNull
    public static final PaddingInsets DefaultContentPadding;
    @NotNull
    public static final PaddingInsets CompactContentPadding;

    static {
        float start = ButtonPaddings.START;
        float end = ButtonPaddings.END;
        // Icon-side padding of 16 replaces the start padding in the unassigned icon variant.
        float iconPadding = 16;
        float height = ButtonHeightTokens.CONTAINER_HEIGHT;
        float vertical = 8;
        DefaultContentPadding = new PaddingInsets(start, vertical, end, vertical);
        // These instances are built but not stored.
        new PaddingInsets(iconPadding, vertical, end, vertical);
        float compact = 12;
        CompactContentPadding = new PaddingInsets(compact, vertical, compact, vertical);
        new PaddingInsets(compact, vertical, iconPadding, vertical);
        // Minimum width is 58; minimum height matches the container height token.
        MinWidth = 58;
        MinHeight = ButtonHeightTokens.CONTAINER_HEIGHT;
        int filledShape = FilledButtonShape.KEY;
        int elevatedShape = ElevatedButtonShape.KEY;
        int tonalShape = TonalButtonShape.KEY;
        int outlinedShape = OutlinedButtonShape.KEY;
    }

    @NotNull
    public static ButtonColorSet buttonColors(long containerColor, long contentColor, long disabledContainerColor, long disabledContentColor, Composer composer) {
        Spacing scheme = (Spacing) composer.consume(SpacingLocals.LOCAL);
        ButtonColorSet cached = scheme.cachedColors;
        if (cached == null) {
            cached = new ButtonColorSet(SpacingLocals.fromToken(scheme, FilledButtonTokens.CONTAINER_COLOR), SpacingLocals.fromToken(scheme, FilledButtonTokens.LABEL_TEXT_COLOR), ColorValues.withAlpha(SpacingLocals.fromToken(scheme, FilledButtonTokens.DISABLED_CONTAINER_COLOR), FilledButtonTokens.DISABLED_CONTAINER_OPACITY), ColorValues.withAlpha(SpacingLocals.fromToken(scheme, FilledButtonTokens.DISABLED_LABEL_TEXT_COLOR), FilledButtonTokens.DISABLED_LABEL_TEXT_OPACITY));
            scheme.cachedColors = cached;
        }

        // A new set is returned on each call, so callers never change the cached one.
        return cached.copy(containerColor, contentColor, disabledContainerColor, disabledContentColor);
    }

    @NotNull
    public static ButtonColorSet defaultTextButtonColors(@NotNull Spacing spacing) {
        ButtonColorSet cached = spacing.cachedDefaultColors;
        if (cached == null) {
            long transparent;
            return spacing.cachedDefaultColors = new ButtonColorSet(transparent = ColorValues.TRANSPARENT, SpacingLocals.fromToken(spacing, ColorKey.Primary), transparent, ColorValues.withAlpha(SpacingLocals.fromToken(spacing, TextButtonTokens.DISABLED_LABEL_TEXT_COLOR), TextButtonTokens.DISABLED_LABEL_TEXT_OPACITY));
        }

        return cached;
    }

    @NotNull
    public static ButtonColorSet textButtonColors(long containerColor, long contentColor, long disabledContainerColor, long disabledContentColor, Composer composer, int defaults) {
        // Bits 1, 4 and 8 of defaults mark arguments to leave unspecified so copy keeps the
        // default; contentColor is always applied.
        long container = (defaults & 1) != 0 ? ColorValues.UNSPECIFIED : containerColor;
        long disabledContainer = (defaults & 4) != 0 ? ColorValues.UNSPECIFIED : disabledContainerColor;
        long disabledContent = (defaults & 8) != 0 ? ColorValues.UNSPECIFIED : disabledContentColor;
        return defaultTextButtonColors((Spacing) composer.consume(SpacingLocals.LOCAL)).copy(container, contentColor, disabledContainer, disabledContent);
    }
}
