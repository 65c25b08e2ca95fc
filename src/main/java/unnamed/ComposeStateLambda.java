package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Recomposition callback that renders the captured state with 1. super(2) declares an arity of
 * two, and the changed argument is unused.
 */
public final class ComposeStateLambda extends LambdaBase implements Function2 {
    public final ContentSlot state;

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer2 composer2 = (Composer2) composer;
        StateRenderer.render(state, composer2, 1);
        return Unit.INSTANCE;
    }

    public ComposeStateLambda(ContentSlot state, int changed) {
        super(2);
        this.state = state;
    }
}
