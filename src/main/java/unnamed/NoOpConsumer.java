package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A consumer that does nothing.
 */
public final class NoOpConsumer extends LambdaBase implements Function1 {
    public static final NoOpConsumer INSTANCE = new NoOpConsumer(1);

    public NoOpConsumer(int arity) {
        super(arity);
    }

    public final Object invoke(Object value) {
        Consumable consumable = (Consumable) value;
        return Unit.INSTANCE;
    }
}
