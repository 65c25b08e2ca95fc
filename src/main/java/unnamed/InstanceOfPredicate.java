package unnamed;

import kotlin.jvm.functions.Function1;

public final class InstanceOfPredicate extends LambdaBase implements Function1 {

    public static final InstanceOfPredicate INSTANCE = new InstanceOfPredicate(1);

    public InstanceOfPredicate(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke(Object obj) {
        // True when the item is a ContentLeaf; a non-Item argument fails the cast.
        return Boolean.valueOf(((ContentSlot.Item) obj) instanceof ContentLeaf);
    }
}
