package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Color, shape, size and typography keys for the navigation bar.
 */
public final class NavigationBarTokens {

    @NotNull
    public static final ColorKey selectedIconColor;

    @NotNull
    public static final ColorKey activeIndicatorColor;

    @NotNull
    public static final ShapeKey activeIndicatorShape;

    @NotNull
    public static final ColorKey iconColor;

    @NotNull
    public static final ColorKey labelColor;

    @NotNull
    public static final ColorKey disabledColor;

    public static final float iconSize;

    @NotNull
    public static final TypographyStyle labelTypography;

    static {
        // These two locals are computed here but never stored in any field.
        ColorKey containerColor = ColorKey.SurfaceContainer;
        float elevation = ElevationLevels.base;
        selectedIconColor = ColorKey.OnSecondaryContainer;
        activeIndicatorColor = ColorKey.SecondaryContainer;
        activeIndicatorShape = ShapeKey.CornerFull;
        iconColor = ColorKey.Secondary;
        // The label color and the disabled color share the same key.
        ColorKey variantColor = ColorKey.OnSurfaceVariant;
        labelColor = variantColor;
        disabledColor = variantColor;
        // The icon size is 80.
        iconSize = (float) 80.0d;
        labelTypography = TypographyStyle.LabelMedium;
    }
}
