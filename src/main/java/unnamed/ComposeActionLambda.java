package unnamed;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeActionLambda implements Function2 {
    public final int kind;
    public final Object object;
    public final Object object2;

    /**
     * The first int is not stored. kind 0 to 2 selects a composable call, and any other value
     * takes the float path.
     */
    public ComposeActionLambda(int i, int kind, Object obj, Object obj2) {
        this.kind = kind;
        this.object = obj;
        this.object2 = obj2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer2 composer2 = (Composer2) obj;
                ((ActionHandler) this.object).handle((ActionTarget) this.object2, composer2, ComposeUtils.interleaveBits(1));
                return Unit.INSTANCE;
            case 1:
                Composer2 composer22 = (Composer2) obj;
                TextComposables.render((String) this.object, (androidx.compose.ui.d.a) this.object2, composer22, ComposeUtils.interleaveBits(1));
                return Unit.INSTANCE;
            case 2:
                Composer2 composer23 = (Composer2) obj;
                // Arrays.copyOf hands the callee its own copy of the array.
                ImpressionEffectKt.ImpressionEffect(Arrays.copyOf((Object[]) this.object, ((Object[]) this.object).length), (Function0) this.object2, composer23, ComposeUtils.interleaveBits(1));
                return Unit.INSTANCE;
            default:
                // The consumer runs before the ref is updated, so during the call the ref still
                // holds the previous first value.
                float fFloatValue = (Float) obj;
                float fFloatValue2 = (Float) obj2;
                ((FloatConsumer) this.object).accept(fFloatValue, fFloatValue2);
                ((FloatRef) this.object2).value = fFloatValue;
                return Unit.INSTANCE;
        }
    }

    /**
     * Fixes kind to 3, which selects the float branch.
     */
    public ComposeActionLambda(FloatConsumer floatConsumer, FloatRef floatRef) {
        this.kind = 3;
        this.object = floatConsumer;
        this.object2 = floatRef;
    }
}
