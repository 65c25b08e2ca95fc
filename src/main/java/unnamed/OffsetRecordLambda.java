package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Draw lambda that builds a draw state from half the cached width and draws with the captured
 * value, condition and flag. A width of 300 passes 150.
 */
public final class OffsetRecordLambda extends LambdaBase implements Function1 {
    public final long packedValue;
    public final Function0<Boolean> condition;
    public final boolean flag;

    public OffsetRecordLambda(long packedValue, Function0<Boolean> condition, boolean flag) {
        super(1);
        this.packedValue = packedValue;
        this.condition = condition;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object obj) {
        DensityScopeImpl densityScopeImpl = (DensityScopeImpl) obj;
        // The high 32 bits of the packed size hold the width; half of it is passed on.
        DrawState drawState = DrawStates.create(densityScopeImpl, Float.intBitsToFloat((int) (densityScopeImpl.cacheParams.getSize() >> 32)) / 2.0f);
        ValueLambda valueLambda = new ValueLambda(this.packedValue, 5);
        return densityScopeImpl.onDraw(new DrawContentLambda(this.condition, this.flag, drawState, valueLambda));
    }
}
