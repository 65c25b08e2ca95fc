package unnamed;

import org.jetbrains.annotations.NotNull;

public final class TopAppBarTokens {

    public static final float containerHeight;

    static {
        // The container height is 64.
        containerHeight = (float) 64.0d;
    }

    @NotNull
    public static final TypographyStyle titleTypography = TypographyStyle.TitleLarge;
}
