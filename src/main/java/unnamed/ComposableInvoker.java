package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableInvoker extends LambdaBase implements Function2 {
    public final long modifier;
    public final TextStyleConfig style;
    public final ElementModifier startPadding;
    public final int defaults;
    public final int changed;

    public ComposableInvoker(long modifierValue, TextStyleConfig textLayoutResult, ElementModifier elementModifier, int changedFlags, int defaultFlags) {
        super(2);
        this.modifier = modifierValue;
        this.style = textLayoutResult;
        this.startPadding = elementModifier;
        this.changed = changedFlags;
        this.defaults = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer2 composer2 = (Composer2)obj;
        ((Number)obj2).intValue();
        int updatedChanged = ComposeUtils.interleaveBits(changed | 0x00000001);
        TextStyleConfig textLayoutResult = this.style;
        int defaultFlags = defaults;

        TextFieldKt2.ProvideContentColor(this.modifier, textLayoutResult, this.startPadding, composer2, updatedChanged, defaultFlags);
        return Unit.INSTANCE;
    }
}
