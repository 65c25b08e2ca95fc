package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Composable lambda that forwards captured brushes, shape, stroke and size to
 * IndicatorRenderer.render.
 */
public final class IndicatorLayer implements kotlin.jvm.functions.Function2 {
    public final Brush firstBrush;
    public final androidx.compose.ui.d.a modifierCompanion;
    public final Brush secondBrush;
    public final Brush thirdBrush;
    public final float dimension;
    public final ShapeSpec shapeSpec;
    public final StrokeSpec strokeSpec;

    /**
     * The trailing int is ignored; the render call always passes a fixed flag value.
     */
    public IndicatorLayer(Brush brush, androidx.compose.ui.d.a aVar, Brush brush2, Brush brush3, float f, ShapeSpec shapeSpec, StrokeSpec strokeSpec, int i) {
        this.firstBrush = brush;
        this.modifierCompanion = aVar;
        this.secondBrush = brush2;
        this.thirdBrush = brush3;
        this.dimension = f;
        this.shapeSpec = shapeSpec;
        this.strokeSpec = strokeSpec;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        // The composer's own change flags are not forwarded; the encoded 391 is used instead.
        IndicatorRenderer.render(this.firstBrush, this.modifierCompanion, this.secondBrush, this.thirdBrush, this.dimension, this.shapeSpec, this.strokeSpec, (Composer2) obj, ComposeUtils.interleaveBits(391));
        return Unit.INSTANCE;
    }
}
