package unnamed;

import org.jetbrains.annotations.NotNull;

public final class ColorPalette {

    @NotNull
    public static final FloatQuad accentColor;

    @NotNull
    public static final FloatQuad backgroundColor;

    static {
        // Only the two assigned quads are kept; the other instances are built and discarded at
        // once.
        new FloatQuad(0.2F, 0.0F, 0.0F, 1.0F);
        new FloatQuad(0.3F, 0.0F, 0.8F, 0.15F);
        accentColor = new FloatQuad(0.05F, 0.7F, 0.1F, 1.0F);
        new FloatQuad(0.4F, 0.0F, 0.2F, 1.0F);
        new FloatQuad(0.4F, 0.0F, 1.0F, 1.0F);
        new FloatQuad(0.0F, 0.0F, 0.2F, 1.0F);
        new FloatQuad(0.0F, 0.0F, 1.0F, 1.0F);
        // This holds the same components as the first unassigned quad.
        backgroundColor = new FloatQuad(0.2F, 0.0F, 0.0F, 1.0F);
        new FloatQuad(0.3F, 0.0F, 1.0F, 1.0F);
        new FloatQuad(0.0F, 0.0F, 0.0F, 1.0F);
    }
}
