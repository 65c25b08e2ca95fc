package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Renders the style with the brush; the third constructor argument is ignored.
 */
public final class StyledContentLambda2 implements Function2 {
    public final TextStyleConfig style;
    public final Brush brush;

    public StyledContentLambda2(TextStyleConfig style, Brush brush, int i) {
        this.style = style;
        this.brush = brush;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer2 composer = (Composer2) obj;
        ((Integer) obj2).getClass();
        // The changed flags are always interleaveBits(1), whatever the caller passes.
        ContentRendererKt.render(this.style, this.brush, composer, ComposeUtils.interleaveBits(1));
        return Unit.INSTANCE;
    }
}
