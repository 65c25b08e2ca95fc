package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Draws the content first, then draws a shadow over it through the painter, using one of two paths
 * chosen by $enabled.
 */
public final class ClipDrawLambda extends Lambda implements Function1 {
    public final boolean $enabled;
    public final Painter $painter;
    public final long $shadowColor;

    public final float $spotRatio;

    public final float $spotReduction;

    public final long $spotOffsetX;
    public final long $spotOffsetY;

    public final Shape $shape;


    public ClipDrawLambda(boolean enabled, Painter painter, long shadowColor, float spotRatio, float spotReduction, long spotOffsetX, long spotOffsetY, Shape shape) {
        super(1);
        this.$enabled = enabled;
        this.$painter = painter;
        this.$shadowColor = shadowColor;
        this.$spotRatio = spotRatio;
        this.$spotReduction = spotReduction;
        this.$spotOffsetX = spotOffsetX;
        this.$spotOffsetY = spotOffsetY;
        this.$shape = shape;
    }

    @Override
    public final Object invoke(Object obj) {
        DrawScope scope = (DrawScope) obj;
        scope.drawContent();
        if (this.$enabled) {
            DrawScopeBuilder.drawRoundRectDefaults(scope, this.$painter, 0L, 0L, this.$shadowColor, null, 246);
        } else {
            // The upper 32 bits of $shadowColor are read as a float bit pattern and compared with
            // $spotRatio.
            float cornerRadius = Float.intBitsToFloat((int) (this.$shadowColor >> 32));
            float alpha = this.$spotRatio;
            if (cornerRadius < alpha) {
                float lineWidth = this.$spotReduction;
                long size = scope.getSize();
                // Size packs width into the high 32 bits and height into the low 32 bits. The clip
                // is inset by $spotReduction, so a 100x60 area with a reduction of 4 clips to
                // (4,4)-(96,56).
                float width = Float.intBitsToFloat((int) (size >> 32)) - this.$spotReduction;
                long size2 = scope.getSize();
                float height = Float.intBitsToFloat((int) (size2 & 4294967295L)) - this.$spotReduction;
                Painter painter = this.$painter;
                long color = this.$shadowColor;
                DrawContext ctx = scope.getDrawContext();
                long savedState = ctx.getSize();
                ctx.getCanvas().save();
                try {
                    ctx.transform.clipRect(lineWidth, lineWidth, width, height, 0);
                    DrawScopeBuilder.drawRoundRectDefaults(scope, painter, 0L, 0L, color, null, 246);
                    return Unit.INSTANCE;
                } finally {
                    // Restoring in finally resets the canvas and size even when drawing throws.
                    DrawContexts.restore(ctx, savedState);
                }
            }
            // Otherwise the shadow color is given $spotRatio as its alpha and drawn at the spot
            // offsets with $shape.
            long OffScreenColor = Colors.withAlpha(this.$shadowColor, alpha);
            long offsetX = this.$spotOffsetX;
            long offsetY = this.$spotOffsetY;
            Shape shape = this.$shape;
            DrawScopeBuilder.drawRoundRectDefaults(scope, this.$painter, offsetX, offsetY, OffScreenColor, shape, 208);
        }
        return Unit.INSTANCE;
    }
}
