package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Shared function that draws with default settings and returns Unit.
 */
public final class LayerDefaults extends LambdaBase implements Function1 {
    public static final LayerDefaults INSTANCE = new LayerDefaults(1);

    public LayerDefaults(int i) {
        super(i);
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The final 126 argument is passed through unchanged and controls which defaults
        // drawWithDefaults applies.
        DrawScopeBuilder.drawWithDefaults((DrawScopeBuilder) obj, ColorFilter.h, 0L, 0L, 0.0f, 126);
        return Unit.INSTANCE;
    }
}
