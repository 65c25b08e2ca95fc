package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Shared placement block that places nothing, used when there are no children.
 */
public final class NoOpLambda extends LambdaBase implements Function1 {

    public static final NoOpLambda INSTANCE = new NoOpLambda(1);

    @Override
    public final Object invoke(Object scope) {
        // The cast still fails with a ClassCastException if the argument is not a Placement.
        PackedSize.Placement placement = (PackedSize.Placement) scope;
        return Unit.INSTANCE;
    }

    public NoOpLambda(int i) {
        super(i);
    }
}
