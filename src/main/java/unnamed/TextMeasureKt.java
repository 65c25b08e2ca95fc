package unnamed;

import org.jetbrains.annotations.NotNull;

public final class TextMeasureKt {
    @NotNull
    public static final String measureSample =
            kotlin.text.b.m(10, "H");

    // Returns the measured width in the upper and the height in the lower 32 bits.
    public static final long measureSize(@NotNull TextStyleConfig textStyleConfig,
            @NotNull DrawScope drawScope, @NotNull FontSource.Resolver fontFamilyResolver, @NotNull String text,
            int maxLines) {
        EmptyList placeholders = EmptyList.INSTANCE;
        TextParagraph p = ParagraphFactory.create(text, textStyleConfig, ConstraintsFactory.create(0, 0, 15), drawScope, fontFamilyResolver,
                placeholders, maxLines, 64);
        // The mask stops a negative height from filling the upper bits. For example, width 120.3
        // and height 19.1 round up to 121 and 20, giving (121L << 32) | 20.
        return (long) MathUtils.ceilToInt(p.intrinsics.maxIntrinsicWidth()) << 32 | MathUtils.ceilToInt(p.height()) & 0xffffffffL;
    }

    /**
     * This measures a one-line sample string, which suits sizing by typical glyph width and line
     * height.
     */
    public static long measureSizeDefault(TextStyleConfig textStyleConfig,
            DrawScope drawScope, FontSource.Resolver fontFamilyResolver) {
        return measureSize(textStyleConfig, drawScope, fontFamilyResolver,
                measureSample, 1);
    }
}
