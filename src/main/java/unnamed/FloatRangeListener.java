package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Forwards a range change and records the first bound in the holder.
 */
public final class FloatRangeListener implements Function2 {
    public final RangeCallback callback;
    public final FloatHolder holder;

    public FloatRangeListener(RangeCallback paramCallback, FloatHolder paramHolder) {
        this.callback = paramCallback;
        this.holder = paramHolder;
    }

    @Override
    public final Object invoke(Object param1Object1, Object param1Object2) {
        float f1 = ((Float) param1Object1).floatValue();
        float f2 = ((Float) param1Object2).floatValue();
        this.callback.onRangeChanged(f1, f2);
        // The holder is updated only after the callback returns, so it is not updated if the
        // callback throws.
        this.holder.value = f1;
        return Unit.INSTANCE;
    }
}
