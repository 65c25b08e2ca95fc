package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Places the single measured child at offset (0, 0).
 */
public final class SingleChildLambda extends LambdaBase implements Function1 {

    public final PackedSize child;

    @Override
    public final Object invoke(Object layout) {
        PackedSize.Placement.place((PackedSize.Placement) layout, this.child, 0, 0);
        return Unit.INSTANCE;
    }

    public SingleChildLambda(PackedSize child) {
        super(1);
        this.child = child;
    }
}
