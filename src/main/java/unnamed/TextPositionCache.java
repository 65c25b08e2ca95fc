package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Estimates the height of n text lines from two sample measurements. One shared instance is reused
 * while its inputs still match.
 */
public final class TextPositionCache {
    public static TextPositionCache cachedInstance;
    @NotNull
    public final Constraints2 layoutInput;
    @NotNull
    public final TextStyleConfig layoutDirection;
    @NotNull
    public final ScaleFactor densityContext;
    @NotNull
    public final FontFamily.Resolver fontFamilyResolver;
    @NotNull
    public final TextStyleConfig resolvedDirection;
    public float lineIntercept;
    public float lineSlope;

    public TextPositionCache(@NotNull Constraints2 layoutInput, @NotNull TextStyleConfig layoutDirection, @NotNull ScaleFactor densityContext, @NotNull FontFamily.Resolver fontFamilyResolver) {
        this.layoutInput = layoutInput;
        this.layoutDirection = layoutDirection;
        this.densityContext = densityContext;
        this.fontFamilyResolver = fontFamilyResolver;
        this.resolvedDirection = FlowLauncher.resolveStyle(layoutDirection, layoutInput);
        // NaN means the line metrics have not been measured yet. getOffset measures them on first
        // use.
        this.lineSlope = Float.NaN;
        this.lineIntercept = Float.NaN;
    }

    /**
     * Returns j with its min height raised to fit n lines, capped at j's max height. Both widths
     * and the max height are kept from j.
     */
    public final long getOffset(int n, long j) {
        int n2 = 0;
        if (Float.isNaN(this.lineIntercept) || Float.isNaN(this.lineSlope)) {
            String firstText = StringConstants.repeatedH;
            final long firstConstraints = ConstraintsKt.create(0, 0, 15);
            final ScaleFactor densityContext = this.densityContext;
            // The height of a one-line sample is the intercept.
            this.lineIntercept = TextMeasurer.measure(firstText, this.resolvedDirection, firstConstraints, densityContext, this.fontFamilyResolver, null, 1, 96).getHeight();
            final String doubleNewline = StringConstants.doubleNewline;
            final long secondConstraints = ConstraintsKt.create(0, 0, 15);
            // Two-line height minus one-line height gives the height added per line. For example,
            // 20 and 36 give a slope of 16, so 3 lines round to 2*16+20 = 52.
            this.lineSlope = TextMeasurer.measure(doubleNewline, this.resolvedDirection, secondConstraints, densityContext, this.fontFamilyResolver, null, 2, 96).getHeight() - this.lineIntercept;
        }
        // For exactly one line, j's own min height is kept.
        if (n != 1) {
            int round = Math.round((n - 1) * this.lineSlope + this.lineIntercept);
            // A negative estimate becomes 0.
            if (round >= 0) {
                n2 = round;
            }
            int maxHeight;
            if (n2 > (maxHeight = ConstraintUtils.getMaxHeight(j))) {
                n2 = maxHeight;
            }
        } else {
            n2 = ConstraintUtils.getMinHeight(j);
        }
        return ConstraintsKt.of(ConstraintUtils.getMinWidth(j), ConstraintUtils.getMaxWidth(j), n2, ConstraintUtils.getMaxHeight(j));
    }

    public static final class Factory {
        @NotNull
        public static TextPositionCache obtain(final TextPositionCache textPositionCache, @NotNull final Constraints2 constraints2, @NotNull final TextStyleConfig style, @NotNull final DrawScope axis, @NotNull final FontFamily.Resolver resolver) {
            // Reuse the given instance when the constraints and resolver are the same objects, the
            // resolved style is equal and the density matches.
            if (textPositionCache != null && constraints2 == textPositionCache.layoutInput && FlowLauncher.resolveStyle(style, constraints2).equals(textPositionCache.layoutDirection) && axis.getDensity() == textPositionCache.densityContext.density && resolver == textPositionCache.fontFamilyResolver) {
                return textPositionCache;
            }
            // If that fails, try the static shared instance before building a new one.
            final TextPositionCache cachedInstance = TextPositionCache.cachedInstance;
            if (cachedInstance != null && constraints2 == cachedInstance.layoutInput && FlowLauncher.resolveStyle(style, constraints2).equals(cachedInstance.layoutDirection) && axis.getDensity() == cachedInstance.densityContext.density && resolver == cachedInstance.fontFamilyResolver) {
                return cachedInstance;
            }
            final TextStyleConfig resolved = FlowLauncher.resolveStyle(style, constraints2);
            final float density = axis.getDensity();
            final float fontScale = axis.getFontScale();
            final ScaleFactor scaleFactor = new ScaleFactor(density, fontScale);
            // The new instance replaces the shared one, so only the most recently built instance
            // is kept.
            return TextPositionCache.cachedInstance = new TextPositionCache(constraints2, resolved, scaleFactor, resolver);
        }
    }
}
