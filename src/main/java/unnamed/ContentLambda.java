package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ContentLambda implements Function2 {
    public final long key;
    public final CornerBasedShape state;
    public final Brush content;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer2 composer2 = (Composer2) obj;
        int flags = ((Number) obj2).intValue();
        if (composer2.shouldExecute(flags & 1, (flags & 3) != 2)) {
            TextStyle textStyle = ((AppTypography) composer2.consume(TypographyLocals.localTypography)).contentStyle;
            ViewFinder.provideContent(key, textStyle, ComposableLambdas.composableLambda(417635459, new ShapeContentLambda(state, content), composer2), composer2, 384);
        } else {
            composer2.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public ContentLambda(long j, CornerBasedShape cornerBasedShape, Brush brush) {
        this.key = j;
        this.state = cornerBasedShape;
        this.content = brush;
    }
}
