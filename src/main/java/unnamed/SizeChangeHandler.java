package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SizeChangeHandler extends LambdaBase implements BindingInflater {

    public final LambdaBase callback;

    public SizeChangeHandler(Function1<? super OffsetMath, Unit> function1) {
        super(3);
        this.callback = (LambdaBase) function1;
    }

    /**
     * Wraps the current change's position in a new OffsetMath, passes it to the callback and
     * returns Unit.
     */
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        PointerChange previous = (PointerChange) obj;
        PointerChange current = (PointerChange) obj2;
        long offset = ((OffsetMath) obj3).packedValue;
        long position = current.position;
        OffsetMath newOffset = new OffsetMath(position);
        ((Function1) this.callback).invoke(newOffset);
        return Unit.INSTANCE;
    }
}
