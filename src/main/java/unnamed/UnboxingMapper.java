package unnamed;

import kotlin.jvm.functions.Function1;

public final class UnboxingMapper extends LambdaBase implements Function1 {
    /**
     * Kind 0 turns a Number into an int, and any other kind maps a Dimension.
     */
    public static final UnboxingMapper TO_INT = new UnboxingMapper(1, 0);
    public static final UnboxingMapper TO_DIMENSION = new UnboxingMapper(1, 1);
    public final int kind;

    public UnboxingMapper(int arity, int type) {
        super(arity);
        this.kind = type;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0:
                // This throws ClassCastException if the value is not a Number.
                return ((Number)value).intValue();
            default:
                // Every kind except 0 falls here, so a new kind needs its own case above this one.
                return ((Dimension)value).withFlags(7);
        }
    }
}
