package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Shared setter that stores the text style on a mutable style holder.
 */
public final class ValueSetter extends LambdaBase implements Function2 {
    /**
     * Arity 2: the holder, then the style.
     */
    public static final ValueSetter INSTANCE = new ValueSetter(2);
    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((MutableStyle) obj).style = (TextStyle) obj2;
        return Unit.INSTANCE;
    }

    public ValueSetter(int arity) {
        super(arity);
    }
}
