package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Composable content that provides a ColorFilter of the color to the inner content.
 */
public final class ComposeContentLambda2 extends LambdaBase implements Function2 {
    public final long color;
    public final Float value;
    public final Brush brush;

    public ComposeContentLambda2(long color, Brush brush, Float value) {
        super(2);
        this.color = color;
        this.value = value;
        this.brush = brush;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer2 composer = (Composer2) obj;
        int changed = ((Number) obj2).intValue();
        // Bit 0 of changed says whether this group may be skipped; (changed & 3) == 2 means no
        // inputs changed.
        if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            long color = this.color;
            ResolvedValue provided = CompositionLocalHolder.local.provides(new ColorFilter(color));
            ComposeContentInner content = new ComposeContentInner(color, this.brush, this.value);
            // The key -1132188434 identifies the lambda group, and 56 is the changed-flags word
            // passed on; keep both stable across recompositions.
            SurfaceKt.provideLocal(provided, ComposableLambdas.composableLambda(-1132188434, content, composer), composer, 56);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
