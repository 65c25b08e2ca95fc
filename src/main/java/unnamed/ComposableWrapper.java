package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposableWrapper implements Function2 {
    public final CornerShape state;
    public final Function0 onClick;
    public final ElementModifier modifier;
    public final int changed;

    public ComposableWrapper(CornerShape state, Function0 function0, ElementModifier modifier, int changed) {
        this.state = state;
        this.onClick = function0;
        this.modifier = modifier;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer2 composer2 = (Composer2) obj;
        ((Integer) obj2).getClass();
        int interleaveBits = ComposeUtils.interleaveBits(this.changed | 1);
        ElementModifier modifierValue = this.modifier;
        CornerShape borderedContainer = this.state;
        LabelComposablesKt.BorderedContainer(borderedContainer, this.onClick, modifierValue, composer2, interleaveBits);
        return Unit.INSTANCE;
    }
}
