package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the default indicator colors: one base color and the same color at 40% alpha.
 */
public final class IndicatorColors {
    @NotNull
    public static final LazyValue2<IndicatorColorSet> lazyColors = new LazyValue2<>(DefaultColorsGetter.INSTANCE);
    @NotNull
    public static final IndicatorColorSet defaultColors;

    static {
        long f = ColorUtils.fromArgb(4282550004L);
        // The second color is the first with alpha 0.4.
        defaultColors = new IndicatorColorSet(f, ColorFilter.withAlpha(f, 0.4f));
    }
}
